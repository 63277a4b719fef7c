/*
 * Handles four kinds of events for a PersonDetailsActivity, chosen by caseId: a back press, a
 * screen-shown intent event, arrival of the loaded person, and a click on a listed item. Each case
 * casts its single argument to the type it expects, so an argument of the wrong type for the case
 * throws ClassCastException. The handlers work through the activity's analytics tracker, view
 * binding, adapter and result launcher, and every case returns Unit.
 */
package valvovia

import android.content.Intent
import coil.imageLoader
import com.zenrorio.phoenix.ui.screen.film.VodDetailsActivity
import com.zenrorio.phoenix.ui.screen.person.PersonDetailsActivity
import com.zenrorio.phoenix.ui.screen.series.detail.SeriesDetailActivity
import kotlin.Unit
import kotlin.jvm.functions.Function1

class PersonDetailsLambda(
    @JvmField
    val activity: PersonDetailsActivity,
    @JvmField
    val caseId: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
        0  -> {
                val callback = p1 as BackPressedCallback
                PersonDetailsActivity.initialFlag
                (activity.screenTracker.value as PersonScreenAnalytics).trackBack(AnalyticsScreen.PersonCard)
                activity.finish()
                return Unit
            }

        1 -> {
                val event = p1 as IntentEvent
                PersonDetailsActivity.initialFlag
                val value = activity.screenTracker.value as PersonScreenAnalytics
                val personId = activity.getPersonId()
                value.analytics.sendEvent(
                    "UiPersonScreenShown",
                    buildMap {
                        // The personID entry is added only when the id is known, so the event may
                        // be sent with an empty map.
                        if (personId != null) put("personID", personId.toEventValue())
                    }
                )
                return Unit
            }

            2        -> {
                val person = p1 as PersonEntity?
                PersonDetailsActivity.initialFlag
                // A null person is reported as an error; otherwise the header, biography, avatar
                // and item list are all bound from it.
                if (person == null) {
                    activity.showError(IllegalArgumentException("Person is null"))
                } else {
                    val biography = person.biography
                    val name = person.name
                    val originalName = person.originalName
                    // The original name is shown as a nickname only when it differs from the
                    // display name ignoring case; for name "Anna" and originalName "ANNA" the
                    // nickname is null.
                    val nickname = originalName?.takeIf { !it.equals(name, ignoreCase = true) }
                    with(activity.getRootBinding()) {
                        toolbar.setTitle(name)
                        fullNameTextView.setText(name)
                        ChannelFactory.setOptionalText(nicknameTextView, nickname)
                        val value = activity.personContainer.value
                        // 8 and 0 are View.GONE and View.VISIBLE, so a null or empty biography
                        // hides its whole container.
                        if (biography.isNullOrEmpty()) {
                            value.biographyContainer.visibility = 8
                        } else {
                            value.biographyContainer.visibility = 0
                            value.biographyText.setText(biography)
                        }
                        val imageView = avatarImageView
                        val imageUrl = person.imageUrl
                        val imageLoader = imageView.context.imageLoader
                        val request = ImageRequestBuilder(imageView.context)
                        request.data = imageUrl
                        // The avatar request targets the image view and gets the person
                        // placeholder drawable through the shared default handlers before it is
                        // built and enqueued.
                        ImageOptions.setTarget(request, imageView)
                        CommonUtils2.setDefaultHandlers(request, com.zenrorio.tricoloronline.mobile.R.drawable.v_ic_person_square_placeholder)
                        imageLoader.load(request.build())
                        val adapter = activity.adapter
                        val items = person.items
                        // A null item list is replaced by an empty one so the adapter always
                        // receives a list.
                        adapter.setItems(items.takeUnless { it == null } ?: emptyList())
                        contentStateView.updateState(true, false, true)
                    }
                }
                return Unit
            }

            else  -> {
                val clickedItem = p1 as ClickedItem
                PersonDetailsActivity.initialFlag
                val entity = clickedItem.item
                val feed = clickedItem.feed
                val launcher = activity.resultLauncher
                val isFilm = entity is Film
                // Only films and serials are reported as opened; a MovieEntity that is not a Film
                // navigates without tracking.
                if (isFilm || entity is Serial) {
                    PlaybackTracker.trackOpen(
                        activity.interactor.value as PlaybackTracker,
                        entity.id,
                        UiEventPlace.PersonCard,
                        activity.getPersonId(),
                        feed?.id,
                        null,
                        null,
                        48
                    )
                }

                // Because this if/else-if is checked first for Film or MovieEntity, at most one
                // details screen opens per click, and any other item type opens nothing. If no
                // context is available, no intent is launched.
                if (isFilm || entity is MovieEntity) {
                    IntentDebug.getContext(activity)?.let { context ->
                        val intent = Intent(context, VodDetailsActivity::class.java)
                            .putExtra("VOD_MODEL_KEY", entity)
                        IntentDebug.launchIntent(activity, intent, launcher)
                    }
                } else if (entity is Serial) {
                    IntentDebug.getContext(activity)?.let { context ->
                        val intent = Intent(context, SeriesDetailActivity::class.java)
                            .putExtra("VOD_SERIAL_ID_KEY", entity)
                        IntentDebug.launchIntent(activity, intent, launcher)
                    }
                }
                return Unit
            }
        }
    }
}
