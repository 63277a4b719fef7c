/*
 * Converts a state element between JSON and StateValue using the property and expression helpers
 * of the div serialization library. deserializeState reads each field by its JSON key, parsing
 * nested objects with the template holder's entry for that field, and substitutes StateDefaults
 * values for some absent fields. serializeState writes each field back under the same key, using
 * the same template entry, and adds a type of state. The interface methods deserialize and
 * serialize only cast and forward, so callers must pass a JSONObject or a StateValue respectively.
 */
package valvovia;

import com.yandex.div.internal.parser.JsonExpressionParser;
import com.yandex.div.internal.parser.JsonPropertyParser;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.Deserializer;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.Serializer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StateSerializer implements Serializer, Deserializer {
    /**
     * Template entries indexed by field; each key is read and written with the same entry, so
     * changing one entry changes both directions for that key.
     */
    public final TemplateHolder templates;

    public StateSerializer(TemplateHolder templates) {
        this.templates = templates;
    }

    /**
     * Builds a StateValue from one JSON object and may throw JSONException. Every property except
     * states goes through an optional reader. Only eight results get a fallback when the reader
     * returns null: action_animation, alpha, capture_focus_on_action, clip_to_bounds, height,
     * transition_animation_selector, visibility and width.
     */
    public final StateValue deserializeState(ParsingContext context, JSONObject data) throws JSONException {
        Accessibility accessibility = (Accessibility) JsonPropertyParser.readOptional(context, data, "accessibility", templates.accessibility);
        Action action = (Action) JsonPropertyParser.readOptional(context, data, "action", templates.action);
        ActionAnimation parsedActionAnimation = (ActionAnimation) JsonPropertyParser.readOptional(context, data, "action_animation", templates.actionAnimation);
        // Example: if the data has no action_animation, the reader returns null, so
        // StateDefaults.actionAnimation is stored, and serializeState later writes that default
        // back out.
        ActionAnimation actionAnimation = parsedActionAnimation == null ? StateDefaults.actionAnimation : parsedActionAnimation;
        List actions = JsonPropertyParser.readOptionalList(context, data, "actions", templates.action);
        // Both alignment results are kept exactly as the reader returns them, with no null
        // fallback, unlike alpha below.
        Expression alignmentHorizontal = JsonExpressionParser.readOptionalExpression(context, data, "alignment_horizontal", StateDefaults.alignmentHorizontal, Alignment.horizontalValidator);
        Expression alignmentVertical = JsonExpressionParser.readOptionalExpression(context, data, "alignment_vertical", StateDefaults.alignmentVertical, Alignment.verticalValidator);
        // Alpha is read with a double type helper, a number-to-double converter, a validator and a
        // default, and a null result is still replaced by StateDefaults.alpha, so the stored alpha
        // is never null.
        Expression parsedAlpha = JsonExpressionParser.readOptionalExpression(context, data, "alpha", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE, StateDefaults.alphaValidator, StateDefaults.alpha);
        Expression alpha = parsedAlpha != null ? parsedAlpha : StateDefaults.alpha;
        List animators = JsonPropertyParser.readOptionalList(context, data, "animators", templates.animators);
        List background = JsonPropertyParser.readOptionalList(context, data, "background", templates.background);
        Border border = (Border) JsonPropertyParser.readOptional(context, data, "border", templates.border);
        // Both boolean flags convert with ANY_TO_BOOLEAN and fall back to their StateDefaults
        // values when the reader yields null.
        Expression parsedCaptureFocusOnAction = JsonExpressionParser.readOptionalExpression(context, data, "capture_focus_on_action", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, StateDefaults.captureFocusOnAction);
        Expression captureFocusOnAction = parsedCaptureFocusOnAction == null ? StateDefaults.captureFocusOnAction : parsedCaptureFocusOnAction;
        Expression parsedClipToBounds = JsonExpressionParser.readOptionalExpression(context, data, "clip_to_bounds", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, StateDefaults.clipToBounds);
        Expression clipToBounds = parsedClipToBounds == null ? StateDefaults.clipToBounds : parsedClipToBounds;
        // column_span and row_span pass a StateDefaults value to the reader but get no null
        // fallback afterward.
        Expression columnSpan = JsonExpressionParser.readOptionalExpression(context, data, "column_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, StateDefaults.columnSpan);
        // Expressions read with only a string type helper, default_state_id and reuse_id, take no
        // converter or validator.
        Expression defaultStateId = JsonExpressionParser.readOptionalExpression(context, data, "default_state_id", TypeHelpersKt.TYPE_HELPER_STRING);
        List disappearActions = JsonPropertyParser.readOptionalList(context, data, "disappear_actions", templates.disappearActions);
        // div_id, id and state_id_variable are read as plain strings, not expressions, and with no
        // template.
        String divId = (String) JsonPropertyParser.readOptional(context, data, "div_id");
        // Every gesture list (actions, doubletap, longtap, hover, press and selected) uses
        // templates.action, so they parse identically.
        List doubletapActions = JsonPropertyParser.readOptionalList(context, data, "doubletap_actions", templates.action);
        List extensions = JsonPropertyParser.readOptionalList(context, data, "extensions", templates.extensions);
        Focus focus = (Focus) JsonPropertyParser.readOptional(context, data, "focus", templates.focus);
        List functions = JsonPropertyParser.readOptionalList(context, data, "functions", templates.functions);
        Size parsedHeight = (Size) JsonPropertyParser.readOptional(context, data, "height", templates.sizeKey);
        // Height and width fall back to the StateDefaults sizes when the reader returns null.
        Size height = parsedHeight == null ? StateDefaults.height : parsedHeight;
        List hoverEndActions = JsonPropertyParser.readOptionalList(context, data, "hover_end_actions", templates.action);
        List hoverStartActions = JsonPropertyParser.readOptionalList(context, data, "hover_start_actions", templates.action);
        String id = (String) JsonPropertyParser.readOptional(context, data, "id");
        LayoutProvider layoutProvider = (LayoutProvider) JsonPropertyParser.readOptional(context, data, "layout_provider", templates.layoutProvider);
        List longtapActions = JsonPropertyParser.readOptionalList(context, data, "longtap_actions", templates.action);
        // margins and paddings share one edge-insets template and have no default.
        EdgeInsets margins = (EdgeInsets) JsonPropertyParser.readOptional(context, data, "margins", templates.edgeInsetsKey);
        EdgeInsets paddings = (EdgeInsets) JsonPropertyParser.readOptional(context, data, "paddings", templates.edgeInsetsKey);
        List pressEndActions = JsonPropertyParser.readOptionalList(context, data, "press_end_actions", templates.action);
        List pressStartActions = JsonPropertyParser.readOptionalList(context, data, "press_start_actions", templates.action);
        Expression reuseId = JsonExpressionParser.readOptionalExpression(context, data, "reuse_id", TypeHelpersKt.TYPE_HELPER_STRING);
        Expression rowSpan = JsonExpressionParser.readOptionalExpression(context, data, "row_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, StateDefaults.rowSpan);
        List selectedActions = JsonPropertyParser.readOptionalList(context, data, "selected_actions", templates.action);
        String stateIdVariable = (String) JsonPropertyParser.readOptional(context, data, "state_id_variable");
        // states is the one property read with readList and a StateDefaults argument instead of an
        // optional reader, and its result gets no null fallback here.
        List states = JsonPropertyParser.readList(context, data, "states", templates.states, StateDefaults.states);
        List tooltips = JsonPropertyParser.readOptionalList(context, data, "tooltips", templates.tooltips);
        Transform transform = (Transform) JsonPropertyParser.readOptional(context, data, "transform", templates.transform);
        // The selector is converted with PropertyMatcher.parseSendPolicy and checked against a
        // StateDefaults type, then replaced by StateDefaults.transitionAnimationSelector if the
        // reader returns null.
        Expression parsedTransitionAnimationSelector = JsonExpressionParser.readOptionalExpression(context, data, "transition_animation_selector", StateDefaults.selectorType, PropertyMatcher.parseSendPolicy, StateDefaults.transitionAnimationSelector);
        Expression transitionAnimationSelector = parsedTransitionAnimationSelector == null ? StateDefaults.transitionAnimationSelector : parsedTransitionAnimationSelector;
        ChangeTransition transitionChange = (ChangeTransition) JsonPropertyParser.readOptional(context, data, "transition_change", templates.transitionChange);
        // transition_in and transition_out share templates.transitionKey.
        AppearanceTransition transitionIn = (AppearanceTransition) JsonPropertyParser.readOptional(context, data, "transition_in", templates.transitionKey);
        AppearanceTransition transitionOut = (AppearanceTransition) JsonPropertyParser.readOptional(context, data, "transition_out", templates.transitionKey);
        // Trigger items are converted with PropertyMatcher.parseUpdateMode rather than a template,
        // with a StateDefaults value passed to the reader.
        List transitionTriggers = JsonPropertyParser.readOptionalList(context, data, "transition_triggers", PropertyMatcher.parseUpdateMode, StateDefaults.transitionTriggers);
        List variableTriggers = JsonPropertyParser.readOptionalList(context, data, "variable_triggers", templates.variableTriggers);
        List variables = JsonPropertyParser.readOptionalList(context, data, "variables", templates.variables);
        Expression parsedVisibility = JsonExpressionParser.readOptionalExpression(context, data, "visibility", StateDefaults.visibilityType, PropertyMatcher.parseVisibility, StateDefaults.visibility);
        // A missing visibility becomes StateDefaults.visibility, so this field is never null.
        Expression visibility = parsedVisibility != null ? parsedVisibility : StateDefaults.visibility;
        // The single visibility_action and the visibility_actions list use the same template
        // entry.
        VisibilityAction visibilityAction = (VisibilityAction) JsonPropertyParser.readOptional(context, data, "visibility_action", templates.visibilityActionKey);
        List visibilityActions = JsonPropertyParser.readOptionalList(context, data, "visibility_actions", templates.visibilityActionKey);
        Size parsedWidth = (Size) JsonPropertyParser.readOptional(context, data, "width", templates.sizeKey);
        Size width = parsedWidth == null ? StateDefaults.width : parsedWidth;
        // Arguments are positional. Swapping two values of the same type, such as margins and
        // paddings or the hover lists, would still compile but assign the wrong fields.
        return new StateValue(accessibility, action, actionAnimation, actions, alignmentHorizontal, alignmentVertical,
                alpha, animators, background, border, captureFocusOnAction, clipToBounds, columnSpan, defaultStateId,
                disappearActions, divId, doubletapActions, extensions, focus, functions, height, hoverEndActions,
                hoverStartActions, id, layoutProvider, longtapActions, margins, paddings, pressEndActions,
                pressStartActions, reuseId, rowSpan, selectedActions, stateIdVariable, states, tooltips, transform,
                transitionAnimationSelector, transitionChange, transitionIn, transitionOut, transitionTriggers,
                variableTriggers, variables, visibility, visibilityAction, visibilityActions, width);
    }

    /**
     * Writes every field of the value under the same key deserializeState reads, pairing each key
     * with the template entry its reader uses; null fields are handed to the writers unchanged.
     */
    public final JSONObject serializeState(ParsingContext context, StateValue value) {
        JSONObject result = new JSONObject();
        JsonPropertyParser.write(context, result, "accessibility", value.accessibility, templates.accessibility);
        JsonPropertyParser.write(context, result, "action", value.action, templates.action);
        JsonPropertyParser.write(context, result, "action_animation", value.actionAnimation, templates.actionAnimation);
        JsonPropertyParser.writeList(context, result, "actions", value.actions, templates.action);
        // Alignment expressions are written through Alignment's writer functions, while plain
        // numeric, boolean and string expressions below need none.
        JsonExpressionParser.writeExpression(context, result, "alignment_horizontal", value.alignmentHorizontal, Alignment.horizontalWriter);
        JsonExpressionParser.writeExpression(context, result, "alignment_vertical", value.alignmentVertical, Alignment.verticalWriter);
        // Alpha is written with no writer function, like the other numeric, boolean and string
        // expressions.
        JsonExpressionParser.writeExpression(context, result, "alpha", value.alpha);
        JsonPropertyParser.writeList(context, result, "animators", value.animators, templates.animators);
        JsonPropertyParser.writeList(context, result, "background", value.background, templates.background);
        JsonPropertyParser.write(context, result, "border", value.border, templates.border);
        JsonExpressionParser.writeExpression(context, result, "capture_focus_on_action", value.captureFocusOnAction);
        JsonExpressionParser.writeExpression(context, result, "clip_to_bounds", value.clipToBounds);
        JsonExpressionParser.writeExpression(context, result, "column_span", value.columnSpan);
        JsonExpressionParser.writeExpression(context, result, "default_state_id", value.defaultStateId);
        JsonPropertyParser.writeList(context, result, "disappear_actions", value.disappearActions, templates.disappearActions);
        JsonPropertyParser.write(context, result, "div_id", value.divId);
        JsonPropertyParser.writeList(context, result, "doubletap_actions", value.doubletapActions, templates.action);
        JsonPropertyParser.writeList(context, result, "extensions", value.extensions, templates.extensions);
        JsonPropertyParser.write(context, result, "focus", value.focus, templates.focus);
        JsonPropertyParser.writeList(context, result, "functions", value.functions, templates.functions);
        // A height filled in from StateDefaults on read is written like any other value, so JSON
        // parsed without height comes back out with the default height.
        JsonPropertyParser.write(context, result, "height", value.height, templates.sizeKey);
        JsonPropertyParser.writeList(context, result, "hover_end_actions", value.hoverEndActions, templates.action);
        JsonPropertyParser.writeList(context, result, "hover_start_actions", value.hoverStartActions, templates.action);
        JsonPropertyParser.write(context, result, "id", value.id);
        JsonPropertyParser.write(context, result, "layout_provider", value.layoutProvider, templates.layoutProvider);
        JsonPropertyParser.writeList(context, result, "longtap_actions", value.longtapActions, templates.action);
        JsonPropertyParser.write(context, result, "margins", value.margins, templates.edgeInsetsKey);
        JsonPropertyParser.write(context, result, "paddings", value.paddings, templates.edgeInsetsKey);
        JsonPropertyParser.writeList(context, result, "press_end_actions", value.pressEndActions, templates.action);
        JsonPropertyParser.writeList(context, result, "press_start_actions", value.pressStartActions, templates.action);
        JsonExpressionParser.writeExpression(context, result, "reuse_id", value.reuseId);
        JsonExpressionParser.writeExpression(context, result, "row_span", value.rowSpan);
        JsonPropertyParser.writeList(context, result, "selected_actions", value.selectedActions, templates.action);
        JsonPropertyParser.write(context, result, "state_id_variable", value.stateIdVariable);
        JsonPropertyParser.writeList(context, result, "states", value.states, templates.states);
        JsonPropertyParser.writeList(context, result, "tooltips", value.tooltips, templates.tooltips);
        JsonPropertyParser.write(context, result, "transform", value.transform, templates.transform);
        // Enumerated fields are written through PropertyMatcher's sendPolicyValue, updateModeValue
        // and visibilityValue, where reading used the parse converters.
        JsonExpressionParser.writeExpression(context, result, "transition_animation_selector", value.transitionAnimationSelector, PropertyMatcher.sendPolicyValue);
        JsonPropertyParser.write(context, result, "transition_change", value.transitionChange, templates.transitionChange);
        JsonPropertyParser.write(context, result, "transition_in", value.transitionIn, templates.transitionKey);
        JsonPropertyParser.write(context, result, "transition_out", value.transitionOut, templates.transitionKey);
        JsonPropertyParser.writeList(context, result, "transition_triggers", value.transitionTriggers, PropertyMatcher.updateModeValue);
        // The type key is always written as state, but deserializeState never reads it.
        JsonPropertyParser.write(context, result, "type", "state");
        JsonPropertyParser.writeList(context, result, "variable_triggers", value.variableTriggers, templates.variableTriggers);
        JsonPropertyParser.writeList(context, result, "variables", value.variables, templates.variables);
        JsonExpressionParser.writeExpression(context, result, "visibility", value.visibility, PropertyMatcher.visibilityValue);
        JsonPropertyParser.write(context, result, "visibility_action", value.visibilityAction, templates.visibilityActionKey);
        JsonPropertyParser.writeList(context, result, "visibility_actions", value.visibilityActions, templates.visibilityActionKey);
        JsonPropertyParser.write(context, result, "width", value.width, templates.sizeKey);
        return result;
    }

    @Override
    public final Object deserialize(ParsingContext context, Object data) throws JSONException {
        // A non-JSONObject argument fails with ClassCastException before any field is read.
        return deserializeState(context, (JSONObject) data);
    }

    @Override
    public final Object serialize(ParsingContext context, Object value) {
        // A non-StateValue argument fails with ClassCastException before anything is written.
        return serializeState(context, (StateValue) value);
    }
}
