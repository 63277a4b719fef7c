/*
 * One Function1 that serves as several SearchFragment callbacks, with the branch chosen by
 * caseIndex. The branches cover the filters button, load errors, search results,
 * speech-recognition results, back press, pruning past programmes from search rows, search
 * logging, the no-internet dialog and starting voice search. Each branch casts the argument to the
 * type it expects, so a handler must be wired only to a source of the matching type. Every branch
 * returns Unit.
 */
package valvovia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrorio.phoenix.core.model.ui.model.home_feeds.HomePageFeedModel;

import com.zenrorio.phoenix.ui.global.exceptions.NoInternetException;
import com.zenrorio.phoenix.viewmodel.FiltersMonitoringViewModel;
import com.zenrorio.phoenix.viewmodel.NothingFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import feedtype.EntityFeedType;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SearchActionHandler implements Function1 {
    /**
     * Fixed at construction: 0 to 7 pick the numbered cases, and any other value runs the
     * voice-search branch.
     */
    public final int caseIndex;
    public final SearchFragment fragment;

    public SearchActionHandler(SearchFragment searchFragment, int i) {
        this.caseIndex = i;
        this.fragment = searchFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (caseIndex) {
            // Filters button: marks the Search screen in the filters view model, then starts the
            // filters screen.
            case 0: {
                SearchFragment searchFragment = fragment;
                View view = (View) obj;
                // getClass serves only as a null check; a null argument throws
                // NullPointerException here.
                view.getClass();
                ((FiltersMonitoringViewModel) searchFragment.getImageHelper().getValue()).selectFilters(ScreenType.Search);
                FiltersLauncher.start(searchFragment.requireContext());
                return Unit.INSTANCE;
            }
            // Load-error handler that picks the message and icon from the error's type.
            case 1: {
                SearchFragment searchFragment = fragment;
                Throwable error = (Throwable) obj;
                error.getClass();
                FmtSearchBinding binding = searchFragment.getViewBinding();
                View iconView = binding.noInternetIcon;
                TextView messageText = binding.errorTitle;
                // "Nothing found" also empties the adapter. Only NoInternetException shows the
                // no-internet icon.
                if (error instanceof NothingFoundException) {
                    searchFragment.getAdapter().setItems(new ArrayList<>());
                    iconView.setVisibility(View.GONE);
                    messageText.setText(com.zenrorio.tricoloronline.mobile.R.string.search_nothing_found);
                } else if (error instanceof NoInternetException) {
                    iconView.setVisibility(View.VISIBLE);
                    messageText.setText(com.zenrorio.tricoloronline.mobile.R.string.guide_string1);
                } else {
                    iconView.setVisibility(View.GONE);
                    messageText.setText(com.zenrorio.tricoloronline.mobile.R.string.unexpected_error);
                }
                // The fullscreen error is shown for every error kind, including the generic one.
                binding.fullscreenError.setVisibility(View.VISIBLE);
                return Unit.INSTANCE;
            }
            // Search results handler; a null result changes nothing.
            case 2: {
                SearchFragment searchFragment = fragment;
                SearchResult searchResult = (SearchResult) obj;
                if (searchResult != null) {
                    List items = searchResult.getItems();
                    FmtSearchBinding binding = searchFragment.getViewBinding();
                    EditText searchField = binding.searchEditText;
                    View clearButton = binding.eraseFrame;
                    View hintView = binding.initialHint;
                    CharSequence text = searchField.getText();
                    // An empty query shows the initial hint and hides the clear button without
                    // touching the adapter, so the rows already shown stay. INVISIBLE keeps the
                    // button's layout space.
                    if (text == null || text.length() == 0) {
                        clearButton.setVisibility(View.INVISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    } else {
                        hintView.setVisibility(View.GONE);
                        clearButton.setVisibility(View.VISIBLE);
                        // The old count is read before setItems, so the old rows are removed and
                        // the new ones inserted from position 0. For example, 10 old items and 4
                        // new ones remove positions 0 to 9 and insert positions 0 to 3.
                        int size = searchFragment.getAdapter().getItems().size();
                        searchFragment.getAdapter().setItems(new ArrayList<>(items));
                        searchFragment.getAdapter().notifyItemRangeRemoved(0, size);
                        searchFragment.getAdapter().notifyItemRangeInserted(0, items.size());
                    }
                }
                return Unit.INSTANCE;
            }
            // Speech-recognition result handler that fills the search field with the best match.
            case 3: {
                SearchFragment searchFragment = fragment;
                IntentEvent event = (IntentEvent) obj;
                event.getClass();
                // Loading is hidden before the result code is checked, so it also clears when
                // recognition is cancelled or fails.
                searchFragment.onLoadingHidden();
                if (event.getResultCode() != Activity.RESULT_OK) {
                    return Unit.INSTANCE;
                }
                Intent data = event.getIntent();
                String[] matches = null;
                Float[] confidences = null;
                // With no data Intent, matches stays null and the no-results toast is shown below.
                if (data != null) {
                    // Set when the result list can't be read, so the single string result is tried instead
                    boolean readSingleResult = false;
                    try {
                        if (data.hasExtra("android.speech.extra.RESULTS")) {
                            ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                            // The scores are boxed into a Float array so that the Kotlin array
                            // helpers below can find the maximum and its index.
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
                        // A failure while reading either extra drops any scores and falls back to
                        // the single string.
                        confidences = null;
                        readSingleResult = true;
                    }
                    if (readSingleResult) {
                        // The same RESULTS key is read as a plain string. If that is missing too,
                        // matches stays null.
                        String single = data.getStringExtra("android.speech.extra.RESULTS");
                        if (single != null) {
                            matches = new String[]{single};
                        }
                    }
                }
                // A missing or empty match list leads to the no-results toast instead.
                if (matches != null && matches.length != 0) {
                    searchFragment.getViewModel().getClass();
                    String recognized;
                    if (confidences != null && confidences.length != 0) {
                        // Picks the match with the highest confidence score
                        int best = ArraysKt.indexOf(confidences, ArraysKt.maxOrNull(confidences));
                        // The code falls back to the first match when the best score's index has
                        // no match. For example, scores [0.2, 0.9, 0.5] pick index 1, but with
                        // only one match index 1 is out of range and matches[0] is used.
                        recognized = best < matches.length ? matches[best] : matches[0];
                    } else {
                        recognized = matches[0];
                    }
                    EditText searchField = searchFragment.getViewBinding().searchEditText;
                    searchField.setText(recognized);
                    // Puts the cursor at the end of the recognized text.
                    searchField.setSelection(recognized.length());
                } else {
                    Context context = searchFragment.getContext();
                    if (context != null) {
                        Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.voice_no_results, Toast.LENGTH_LONG);
                        toast.getClass();
                        // ToastHelper keeps only one toast: the earlier one is cancelled before
                        // the new one is shown and stored.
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
            // Back press finishes the whole host activity instead of popping the fragment.
            case 4: {
                SearchFragment searchFragment = fragment;
                OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                callback.getClass();
                searchFragment.requireActivity().finish();
                return Unit.INSTANCE;
            }
            // The Boolean argument is only null-checked. The branch removes programmes that have
            // already started from SEARCH_EPG rows and drops any row left empty.
            case 5: {
                SearchFragment searchFragment = fragment;
                ((Boolean) obj).getClass();
                FeedRowsAdapter adapter = searchFragment.getAdapter();
                int position = 0;
                // The position tracks the outer adapter index so the matching row can be told. The
                // rows are walked on a copy, as an emptied row leaves the adapter's list.
                for (Object item : new ArrayList<>(adapter.getItems())) {
                    int nextPosition = position + 1;
                    HomePageFeedModel categoryItem2 = item instanceof HomePageFeedModel ? (HomePageFeedModel) item : null;
                    if (categoryItem2 != null && categoryItem2.getType() == EntityFeedType.SEARCH_EPG) {
                        // The entries are copied so the iterator can remove from the copy, which
                        // is then set back on the row.
                        ArrayList entries = new ArrayList<>(categoryItem2.getItems());
                        ListIterator iterator = entries.listIterator();
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            ProgramEntity timestampSource = next instanceof ProgramEntity ? (ProgramEntity) next : null;
                            if (timestampSource != null) {
                                Long timestamp = timestampSource.getStartTime();
                                // A null start time keeps the entry. For example, a start one
                                // second ago is removed, and one in the future stays.
                                if (timestamp != null && timestamp.longValue() <= System.currentTimeMillis()) {
                                    iterator.remove();
                                    // setItems runs after each removal, so the row holds the copy
                                    // with everything removed so far.
                                    categoryItem2.setItems(entries);
                                    // The row shows its programmes again without the removed one.
                                    adapter.notifyItemChanged(position);
                                }
                            }
                        }
                        // A SEARCH_EPG row that had no items to begin with is also removed here.
                        if (categoryItem2.getItems().isEmpty()) {
                            ((List) adapter.getItems()).remove(position);
                            adapter.notifyItemRemoved(position);
                            // The next row has moved up into the removed index, so the position
                            // does not advance. For example, after row 2 is removed, the next row
                            // is also at 2.
                            nextPosition = position;
                        }
                    }
                    position = nextPosition;
                }
                return Unit.INSTANCE;
            }
            // Passes the logged event and the query text to the fragment's search handler.
            case 6: {
                SearchFragment searchFragment = fragment;
                LogSearchQueryData query = (LogSearchQueryData) obj;
                query.getClass();
                searchFragment.getSearchHandler().onSearchEvent(query.getEvent(), query.getSearchQuery());
                return Unit.INSTANCE;
            }
            // Shows the no-internet dialog only for true; false does nothing.
            case 7: {
                SearchFragment searchFragment = fragment;
                Boolean show = (Boolean) obj;
                if (show.booleanValue()) {
                    // Request 1: its positive button opens the wireless settings (BaseEntityFragment).
                    ActionDialogsKt.actionDialog(1, searchFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.guide_string1), settings -> {
                        // Replaces the dialog's positive button label with the open-settings text.
                        settings.setPositiveButtonText(searchFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.open_settings));
                        return Unit.INSTANCE;
                    }).show(searchFragment.getParentFragmentManager(), "ActionDialogFragment");
                }
                return Unit.INSTANCE;
            }
            // Voice-search button. With no connection it shows an "unavailable" toast. Otherwise
            // it launches a speech-recognition Intent through the fragment's result launcher.
            default: {
                SearchFragment searchFragment = fragment;
                View view = (View) obj;
                view.getClass();
                if (!ConnectivityMonitor.isConnected()) {
                    Context context = searchFragment.getContext();
                    if (context != null) {
                        Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.err_voice_search_unavailable, Toast.LENGTH_LONG);
                        toast.getClass();
                        Toast previous = ToastHelper.currentToast;
                        if (previous != null) {
                            previous.cancel();
                        }
                        toast.show();
                        ToastHelper.currentToast = toast;
                    }
                } else {
                    // Free-form language model and a fixed Russian language. The RESULTS and
                    // CONFIDENCE_SCORES keys that case 3 reads belong to this same recognizer API.
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                    intent.putExtra("android.speech.extra.PROMPT", searchFragment.getString(com.zenrorio.tricoloronline.mobile.R.string.voice_command_start_all));
                    // Asks the recognizer for at most 3 alternative transcriptions.
                    intent.putExtra("android.speech.extra.MAX_RESULTS", 3);
                    intent.putExtra("android.speech.extra.LANGUAGE", "ru-RU");
                    try {
                        searchFragment.getResultLauncher().launch(intent);
                    } catch (ActivityNotFoundException e) {
                        // When no activity handles speech recognition, a toast says the engine is
                        // unavailable, using the same single-toast handling as above.
                        Context context = searchFragment.getContext();
                        if (context != null) {
                            Toast toast = Toast.makeText(context, com.zenrorio.tricoloronline.mobile.R.string.speechengine_not_available, Toast.LENGTH_LONG);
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
