package valvovia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.ui.screen.filters.FiltersActivity;
import com.zenrorio.phoenix.viewmodel.NothingFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * One Function1 whose behaviour depends on caseIndex: indexes 0 to 7 each have their own branch,
 * and any other index falls through to the voice-search start.
 */
public final class SearchActionHandler implements Function1 {
    public final int caseIndex;
    public final SearchFragment fragment;

    public SearchActionHandler(SearchFragment searchFragment, int i) {
        this.caseIndex = i;
        this.fragment = searchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            case 0: {
                // Reports the Search screen to analytics before passing the context on.
                SearchFragment searchFragment = fragment;
                View view = (View) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                view.getClass();
                ((FilterAnalytics) searchFragment.imageHelper.getValue()).reportScreen(ScreenType.Search);
                int initTrigger = FiltersActivity.initTrigger;
                EntityTypeTag.process(searchFragment.getContext());
                return Unit.INSTANCE;
            }
            case 1: {
                SearchFragment searchFragment = fragment;
                Throwable error = (Throwable) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                error.getClass();
                FmtSearchBinding binding = searchFragment.getBinding();
                View iconView = binding.iconView;
                TextView messageText = binding.messageText;
                // The error container is shown in every branch. Only the text, the icon's
                // visibility and, in the last branch, the font and size differ.
                if (error instanceof NothingFoundException) {
                    // An empty result also clears any earlier items, so stale results don't stay
                    // under the message.
                    searchFragment.getAdapter().setItems(new ArrayList<>());
                    iconView.setVisibility(8);
                    messageText.setText(searchFragment.buildStyledTitle(com.zenrorio.tricoloronline.mobile.R.string.search_nothing_found, com.zenrorio.tricoloronline.mobile.R.font.roboto_regular, com.zenrorio.tricoloronline.mobile.R.dimen.search_error_regular_text_size));
                } else if (error instanceof NoInternetException) {
                    // 0 is View.VISIBLE. The icon is shown only for the no-internet case and is
                    // GONE (8) otherwise.
                    iconView.setVisibility(0);
                    messageText.setText(searchFragment.buildStyledTitle(com.zenrorio.tricoloronline.mobile.R.string.guide_string1, com.zenrorio.tricoloronline.mobile.R.font.roboto_regular, com.zenrorio.tricoloronline.mobile.R.dimen.search_error_regular_text_size));
                } else {
                    iconView.setVisibility(8);
                    messageText.setText(searchFragment.buildStyledTitle(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error, com.zenrorio.tricoloronline.mobile.R.font.roboto_medium, com.zenrorio.tricoloronline.mobile.R.dimen.search_error_medium_text_size));
                }
                binding.errorContainer.setVisibility(0);
                return Unit.INSTANCE;
            }
            case 2: {
                SearchFragment searchFragment = fragment;
                SearchResult searchResult = (SearchResult) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                if (searchResult != null) {
                    List items = searchResult.items;
                    FmtSearchBinding binding = searchFragment.getBinding();
                    EditText searchField = binding.searchField;
                    View clearButton = binding.clearButton;
                    View hintView = binding.hintView;
                    CharSequence text = searchField.getText();
                    // An empty field makes the clear button INVISIBLE (4), not GONE, so it still
                    // takes up its layout space.
                    if (text == null || text.length() == 0) {
                        clearButton.setVisibility(4);
                        hintView.setVisibility(0);
                    } else {
                        hintView.setVisibility(8);
                        clearButton.setVisibility(0);
                        // The old count is read before setItems, so the inserted range starts
                        // where the previous list ended. For example, 10 old items and 4 new ones
                        // notify positions 10 to 13.
                        int size = searchFragment.getAdapter().items.size();
                        searchFragment.getAdapter().setItems(CollectionsKt.t0(items));
                        searchFragment.getAdapter().notifyItemRangeInserted(size, items.size());
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SearchFragment searchFragment = fragment;
                IntentEvent event = (IntentEvent) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                event.getClass();
                searchFragment.onLoadingHidden();
                // -1 is Activity.RESULT_OK. A cancelled or failed recognition changes nothing.
                if (event.resultCode != -1) {
                    return Unit.INSTANCE;
                }
                Intent data = event.data;
                String[] matches = null;
                Float[] confidences = null;
                if (data != null) {
                    // Set when the result list can't be read, so the single string result is tried instead
                    boolean readSingleResult = false;
                    try {
                        // Results normally come as a string list with an optional parallel float
                        // array of confidence scores.
                        if (data.hasExtra("android.speech.extra.RESULTS")) {
                            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                            float[] scores = data.getFloatArrayExtra("android.speech.extra.CONFIDENCE_SCORES");
                            if (scores != null) {
                                confidences = new Float[scores.length];
                                for (int j = 0; j < scores.length; j++) {
                                    confidences[j] = scores[j];
                                }
                            }
                            if (results != null) {
                                try {
                                    matches = results.toArray(new String[0]);
                                } catch (Exception e) {
                                    readSingleResult = true;
                                }
                            }
                        }
                    } catch (Exception e) {
                        confidences = null;
                        readSingleResult = true;
                    }
                    if (readSingleResult) {
                        // Fallback for a result sent as a single string instead of a list.
                        String single = data.getStringExtra("android.speech.extra.RESULTS");
                        if (single != null) {
                            matches = new String[]{single};
                        }
                    }
                }
                if (matches != null && matches.length != 0) {
                    searchFragment.getViewModel().getClass();
                    String recognized;
                    if (confidences != null && confidences.length != 0) {
                        // Picks the match with the highest confidence score
                        int best = ArrayHelpers.indexOf(confidences, ArrayHelpers.maxValue(confidences));
                        // The score array can be longer than the match list. An index past the end
                        // falls back to the first match.
                        recognized = best < matches.length ? matches[best] : matches[0];
                    } else {
                        recognized = matches[0];
                    }
                    EditText searchField = searchFragment.getBinding().searchField;
                    searchField.setText(recognized);
                    // Puts the cursor after the recognised text.
                    searchField.setSelection(recognized.length());
                } else {
                    // No toast is shown if the app context has not been set.
                    Context context = ToastHelper.appContext;
                    if (context != null) {
                        Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.voice_no_results, 1);
                        toast.getClass();
                        // Cancelling the previous toast keeps only one ToastHelper toast on screen
                        // at a time.
                        Toast previous = ToastHelper.currentToast;
                        if (previous != null) {
                            previous.cancel();
                        }
                        toast.show();
                        ToastHelper.currentToast = toast;
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                SearchFragment searchFragment = fragment;
                BackPressedCallback callback = (BackPressedCallback) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                callback.getClass();
                // Back press closes the whole hosting activity, not just this fragment.
                searchFragment.getActivity().finish();
                return Unit.INSTANCE;
            }
            case 5: {
                SearchFragment searchFragment = fragment;
                ((Boolean) obj).getClass();
                DelegateProperty[] delegates = SearchFragment.delegates;
                SearchResultsAdapter adapter = searchFragment.getAdapter();
                int position = 0;
                // The position tracks the outer adapter index so the matching view holder can be
                // found.
                for (Object item : adapter.items) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        ListUtils2.throwIndexOverflow();
                        throw null;
                    }
                    CategoryItem2 categoryItem2 = (CategoryItem2) item;
                    // Only EPG search categories are pruned. Entries whose timestamp is at or
                    // before now are removed, and entries with no timestamp stay.
                    if (categoryItem2.getType() == FetchStrategy.SearchEpg) {
                        ListIterator iterator = categoryItem2.getItems().listIterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            TimestampSource timestampSource = next instanceof TimestampSource ? (TimestampSource) next : null;
                            if (timestampSource != null) {
                                Number timestamp = timestampSource.getTimestamp();
                                if (timestamp != null && timestamp.longValue() <= System.currentTimeMillis()) {
                                    iterator.remove();
                                    RecyclerView recyclerView = adapter.recyclerView;
                                    RecyclerView.ViewHolder viewHolder = recyclerView != null ? recyclerView.findViewHolderForAdapterPosition(position) : null;
                                    EpgViewHolder epgViewHolder = viewHolder instanceof EpgViewHolder ? (EpgViewHolder) viewHolder : null;
                                    if (epgViewHolder != null) {
                                        // After iterator.remove(), nextIndex() equals the index of
                                        // the removed element, which is the position the inner
                                        // adapter must be told about.
                                        epgViewHolder.adapter.notifyItemRemoved(iterator.nextIndex());
                                    }
                                }
                            }
                        }
                        // A category left with no entries is removed from the outer list as well.
                        if (categoryItem2.getItems().isEmpty()) {
                            adapter.items.remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                    }
                    position = nextPosition;
                }
                return Unit.INSTANCE;
            }
            case 6: {
                SearchFragment searchFragment = fragment;
                LogSearchQueryData query = (LogSearchQueryData) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                query.getClass();
                searchFragment.getSearchHandler().onSearch(query.event, query.searchQuery);
                return Unit.INSTANCE;
            }
            case 7: {
                SearchFragment searchFragment = fragment;
                Boolean show = (Boolean) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                // False does nothing. It never dismisses an open dialog.
                if (show.booleanValue()) {
                    int initTrigger = ActionDialogFragment.initTrigger;
                    FragmentHost fragmentHost = searchFragment.getFragmentManager();
                    fragmentHost.getClass();
                    DialogLauncher.show(fragmentHost, "ActionDialogFragment");
                }
                return Unit.INSTANCE;
            }
            default: {
                SearchFragment searchFragment = fragment;
                View view = (View) obj;
                DelegateProperty[] delegates = SearchFragment.delegates;
                view.getClass();
                // Without a connection, voice search is not started and a toast is shown instead.
                if (!ConnectivityMonitor.isConnected()) {
                    Context context = ToastHelper.appContext;
                    if (context != null) {
                        Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.err_voice_search_unavailable, 1);
                        toast.getClass();
                        Toast previous = ToastHelper.currentToast;
                        if (previous != null) {
                            previous.cancel();
                        }
                        toast.show();
                        ToastHelper.currentToast = toast;
                    }
                } else {
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.PROMPT", searchFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.voice_command_start_all));
                    // Asks the recognizer for up to 3 alternatives. Case 3 picks among them by
                    // confidence.
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 3);
                    intent.putExtra("android.speech.extra.LANGUAGE", "ru-RU");
                    try {
                        searchFragment.resultLauncher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        Context context = ToastHelper.appContext;
                        if (context != null) {
                            Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.speechengine_not_available, 1);
                            toast.getClass();
                            Toast previous = ToastHelper.currentToast;
                            if (previous != null) {
                                previous.cancel();
                            }
                            toast.show();
                            ToastHelper.currentToast = toast;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
