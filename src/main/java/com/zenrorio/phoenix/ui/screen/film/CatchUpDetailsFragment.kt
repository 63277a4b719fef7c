/*
 * Shows the details of a catch-up item. Arguments become the view model's parameter, the view
 * model's mediaItem feeds filmDetailsURLHandler, and that handler fills the description layout
 * inflated from a stub. A StaffRoles object is filled once with localized singular and plural post
 * titles, and each group of persons is then turned into a line. onViewCreated must inflate the
 * stub before the observer runs, because the description binding looks up the inflated layout by
 * the stub's id.
 */
package com.zenrorio.phoenix.ui.screen.film

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import com.bumptech.glide.Glide
import androidx.fragment.app.Fragment
import com.zenrorio.tricoloronline.mobile.R
import valvovia.BaseActivity
import valvovia.CatchUpDetailsFragmentArgs
import valvovia.ContentUseCase
import valvovia.FilmDescriptionModel
import valvovia.FmtFilmDetailsBinding
import valvovia.LayoutCatchupDescriptionBinding
import valvovia.RoleTitles
import valvovia.StaffRoles
import valvovia.setFullscreen
import valvovia.toPx
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CatchUpDetailsFragment : Fragment(R.layout.fmt_film_details) {

    private val viewBindingDelegate = viewBinding<CatchUpDetailsFragment, FmtFilmDetailsBinding>(FmtFilmDetailsBinding::bind)
    /**
     * Binds to the view carrying R.id.descriptionViewStub, which after inflation is the inflated
     * description layout. It is only valid once onViewCreated has inflated the stub.
     */
    private val descriptionBindingDelegate = viewBinding<CatchUpDetailsFragment, LayoutCatchupDescriptionBinding>(
        LayoutCatchupDescriptionBinding::bind,
        R.id.descriptionViewStub
    )

    /**
     * Created once per fragment instance, so its roles outlive view recreation. The initialized
     * flag below keeps them from being rebuilt.
     */
    private val staffRolesLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { StaffRoles() }
    /**
     * Reads the arguments through requireArguments on first access, so it must not be touched
     * before the fragment has arguments.
     */
    private val viewModelDelegate = NavArgsLazy(CatchUpDetailsFragmentArgs::class) { requireArguments() }
    /** The view model gets the entity of the navigation arguments as its construction parameter. */
    private val catchUpLazy = viewModel<ContentUseCase> { parametersOf(viewModelDelegate.value.entity) }

    /** The toolbar's back arrow closes the screen. */
    private val onPlaybackInteraction: () -> Unit = { requireActivity().finish() } // it starts its activity's graph

    /**
     * Pixel size of the staff lines. It stays 0 until onViewCreated sets it, so it must be set
     * before any staff line is built.
     */
    var subtitleTextSize = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setFullscreen(false)

        // The description layout is inflated into the stub and takes over its id.
        viewBinding.descriptionViewStub.apply {
            layoutResource = R.layout.layout_catchup_description
            inflatedId = R.id.descriptionViewStub
            // Must run before mediaItem is observed, since the handler reads descriptionBinding.
            inflate()
        }

        subtitleTextSize =
            resources.getInteger(R.integer.film_default_subtitle_text_size).toPx(requireContext())

        (activity as? BaseActivity)?.apply {
            // The toolbar is attached only when the host is a BaseActivity. Any other host leaves
            // it unattached.
            this@CatchUpDetailsFragment.viewBinding.toolbar.attachToActivity(R.string.cu_description, this, onPlaybackInteraction)
        }

        catchUpLazy.value.run {
            // The observer is tied to the view lifecycle, so it stops with the view rather than
            // the fragment.
            mediaItem.observe(viewLifecycleOwner) { this@CatchUpDetailsFragment.filmDetailsURLHandler(it) }
        }

        staffRolesLazy.value.apply {
            val context = requireContext()
            // Skipped when the view is recreated, which keeps the first map.
            if (!initialized) {
                // Keys are the localized singular titles. toMap keeps the last pair if two
                // translations are equal.
                this.roles = arrayOf(
                    context.getString(R.string.staff_actor) to RoleTitles(
                        context.getString(R.string.staff_actor),
                        context.getString(R.string.staff_actors)
                    ),
                    context.getString(R.string.staff_director) to RoleTitles(
                        context.getString(R.string.staff_director),
                        context.getString(R.string.staff_directors)
                    ),
                    context.getString(R.string.staff_screenwriter) to RoleTitles(
                        context.getString(R.string.staff_screenwriter),
                        context.getString(R.string.staff_screenwriters)
                    ),
                    context.getString(R.string.staff_producer) to RoleTitles(
                        context.getString(R.string.staff_producer),
                        context.getString(R.string.staff_producers)
                    ),
                    context.getString(R.string.staff_composer) to RoleTitles(
                        context.getString(R.string.staff_composer),
                        context.getString(R.string.staff_composers)
                    ),
                    context.getString(R.string.staff_editor) to RoleTitles(
                        context.getString(R.string.staff_editor),
                        context.getString(R.string.staff_editors)
                    ),
                    context.getString(R.string.staff_showman) to RoleTitles(
                        context.getString(R.string.staff_showman),
                        context.getString(R.string.staff_showmen)
                    ),
                    context.getString(R.string.staff_commentator) to RoleTitles(
                        context.getString(R.string.staff_commentator),
                        context.getString(R.string.staff_commentators)
                    ),
                    context.getString(R.string.staff_guest) to RoleTitles(
                        context.getString(R.string.staff_guest),
                        context.getString(R.string.staff_guests)
                    ),
                ).toMap()
                initialized = true
            }
        }
    }

    /**
     * Shows [model]: poster, year and countries, genres, duration (minutes), the first rating,
     * description, and one line per staff post with the post's title for one or several persons.
     */
    fun filmDetailsURLHandler(model: FilmDescriptionModel) = with(descriptionBinding) {
        // The load is tied to the poster view.
        Glide.with(posterImageView).load(model.poster).into(posterImageView)
        // Nulls are dropped, so year 2019 with countries A and B gives "2019, A, B", and a missing
        // year gives "A, B".
        yearAndCountries.text = listOfNotNull(model.year?.toString(), *model.countries.orEmpty().toTypedArray()).joinToString()
        genresTextView.text = model.genres.orEmpty().filterNotNull().joinToString()
        // A zero or negative duration hides the row, but the text below is still set.
        llDuration.visibility = if (model.duration > 0) View.VISIBLE else View.GONE
        // The value is divided by 60 before formatting, so 5400 shows as 90.
        durationTextView.text = getString(R.string.cu_duration_minutes, model.duration / 60)
        val rating = model.ratings?.firstOrNull()
        llRating.visibility = if (rating != null) View.VISIBLE else View.GONE
        // Only the first rating is shown, as name then value: name X with value 7.5 gives "X 7.5".
        ratingTextView.text = rating?.let { "${it.name} ${it.value}" }
        descriptionTextView.text = model.description
        // Clears earlier lines, so each new emission replaces the staff list instead of adding to
        // it.
        staffContainer.removeAllViews()
        // groupBy keeps posts in order of first appearance, and each distinct post gets one
        // TextView.
        model.persons.orEmpty().groupBy { it.post }.forEach { (post, persons) ->
            staffContainer.addView(TextView(requireContext()).apply {
                // Divides the pixel size by density to get the value given to textSize.
                textSize = subtitleTextSize.toFloat() / resources.displayMetrics.density
                text = staffRolesLazy.value.line(post, persons.map { it.name })
            })
        }
    }

    val viewBinding: FmtFilmDetailsBinding by viewBindingDelegate
    val descriptionBinding: LayoutCatchupDescriptionBinding by descriptionBindingDelegate
}
