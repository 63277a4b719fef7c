/*
 * View model that reads the scratch-card explanatory text from the activator's resources once, at
 * construction. It exposes that text wrapped in an ExplanationState through a MutableStateFlow.
 * The activator, time provider and context are stored as fields.
 */
package valvovia;

import android.content.Context;

import com.zenrorio.util.architecture.BaseViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ScratchCardExplanation extends BaseViewModel {
    public final ScratchCardActivator activator;
    public final TimeProvider timeProvider;
    public final Context context;
    public final String explanatoryText;
    public final MutableStateFlow explanatoryTextFlow;
    public final MutableStateFlow explanatoryTextState;

    public ScratchCardExplanation(ScratchCardActivator scratchCardActivator, TimeProvider timeProvider, Context context) {
        this.activator = scratchCardActivator;
        this.timeProvider = timeProvider;
        this.context = context;
        String text = scratchCardActivator.getResources().getString("ott.activatescratchcard.explanatorytext");
        this.explanatoryText = text;
        this.explanatoryTextFlow = StateFlowKt.MutableStateFlow(new ExplanationState(text));
        // Both fields point to the same flow object, so a value set through either one is seen
        // through the other.
        this.explanatoryTextState = this.explanatoryTextFlow;
    }
}
