/*
 * Turns a tabs template plus its JSON object into a TabsEntity by resolving every field in turn.
 * Each field is read through JsonFieldResolver from the matching template property and JSON key.
 * Nested objects and lists are delegated to the resolver and parser pair held in ComponentHolder2,
 * while scalar expressions use a type helper, a converter and, for some fields, a validator and a
 * default. The generic resolve override only casts its arguments and delegates to the typed
 * method.
 */
package valvovia;

import com.yandex.div.data.EntityTemplate;
import com.yandex.div.internal.parser.JsonFieldResolver;
import com.yandex.div.internal.parser.ParsingConvertersKt;
import com.yandex.div.internal.parser.TypeHelpersKt;
import com.yandex.div.json.expressions.Expression;
import com.yandex.div.serialization.ParsingContext;
import com.yandex.div.serialization.TemplateResolver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-call state, only the shared resolver holder, so one instance can serve any number
 * of resolve calls.
 */
public final class TabsTemplateResolver implements TemplateResolver {
    /**
     * Supplies the nested resolver and parser pairs. Some pairs are shared: the edge-insets pair
     * serves margins, paddings, separator_paddings and title_paddings; the size pair serves height
     * and width; the visibility-action pair serves visibility_action and visibility_actions; the
     * appearance-transition pair serves transition_in and transition_out.
     */
    public final ComponentHolder2 parsingResolver;

    public TabsTemplateResolver(ComponentHolder2 parsingResolver) {
        this.parsingResolver = parsingResolver;
    }

    /**
     * Arguments are built in TabsEntity's constructor order, so a new field must be inserted at
     * its matching position. items is the only field read with the non-optional resolveList
     * together with ITEMS_VALIDATOR, and all others go through optional calls. column_span and
     * row_span have validators but no default, so they can come back null. transition_triggers
     * uses a string converter and validator instead of a resolver pair, and id and reuse_id are
     * read as plain strings.
     */
    public final TabsEntity resolve(ParsingContext parsingContext, TabsTemplate template, JSONObject jSONObject) throws JSONException {
        // Local alias so every field below takes its resolver and parser pair from the same
        // holder.
        ComponentHolder2 resolver = this.parsingResolver;
        // Pattern for the defaulted expressions below: the default is handed to the resolver, and
        // if the resolver still returns null the ternary substitutes the same default, so the
        // constructor gets the default instead of null. A supplied alpha is also run through
        // ALPHA_VALIDATOR.
        Expression alpha;
        // Boolean read through ANY_TO_BOOLEAN, with DYNAMIC_HEIGHT_DEFAULT as the fallback in both
        // places.
        Expression dynamicHeight;
        // Boolean read through ANY_TO_BOOLEAN, with HAS_SEPARATOR_DEFAULT as the fallback.
        Expression hasSeparator;
        // Object-valued field: resolveOptional receives no default here, so only the ternary
        // supplies HEIGHT_DEFAULT when height is absent.
        SizeEntity height;
        // Boolean read through ANY_TO_BOOLEAN, with RESTRICT_PARENT_SCROLL_DEFAULT as the
        // fallback.
        Expression restrictParentScroll;
        // Integer read through NUMBER_TO_INT and checked by SELECTED_TAB_VALIDATOR, with
        // SELECTED_TAB_DEFAULT as the fallback.
        Expression selectedTab;
        // Read through STRING_TO_COLOR_INT, so the JSON gives the color as a string that becomes
        // an int color, with SEPARATOR_COLOR_DEFAULT as the fallback.
        Expression separatorColor;
        // Uses the shared edge-insets pair; when the field is absent, SEPARATOR_PADDINGS_DEFAULT
        // is supplied by the ternary alone.
        EdgeInsetsEntity separatorPaddings;
        // Read from the JSON key switch_tabs_by_content_swipe_enabled through ANY_TO_BOOLEAN, with
        // its own default as the fallback.
        Expression switchTabs;
        // Uses the shared edge-insets pair; when the field is absent, TITLE_PADDINGS_DEFAULT is
        // supplied by the ternary alone.
        EdgeInsetsEntity titlePaddings;
        // Parsed with VISIBILITY_FROM_STRING under VISIBILITY_TYPE_HELPER, with VISIBILITY_DEFAULT
        // as the fallback.
        Expression visibility;
        // Uses the shared size pair; when the field is absent, WIDTH_DEFAULT is supplied by the
        // ternary alone.
        SizeEntity width;
        // Optional values fall back to the defaults when absent
        return new TabsEntity(
                (AccessibilityEntity) JsonFieldResolver.resolveOptional(parsingContext, template.accessibility, jSONObject, "accessibility", resolver.accessibilityResolver, resolver.accessibilityParser),
                JsonFieldResolver.resolveOptionalExpression(parsingContext, template.alignmentHorizontal, jSONObject, "alignment_horizontal", TabsDefaults.ALIGNMENT_HORIZONTAL_TYPE_HELPER, AlignmentParsers.HORIZONTAL_FROM_STRING),
                JsonFieldResolver.resolveOptionalExpression(parsingContext, template.alignmentVertical, jSONObject, "alignment_vertical", TabsDefaults.ALIGNMENT_VERTICAL_TYPE_HELPER, AlignmentParsers.VERTICAL_FROM_STRING),
                (alpha = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.alpha, jSONObject, "alpha", TypeHelpersKt.TYPE_HELPER_DOUBLE, ParsingConvertersKt.NUMBER_TO_DOUBLE, TabsDefaults.ALPHA_VALIDATOR, TabsDefaults.ALPHA_DEFAULT)) == null ? TabsDefaults.ALPHA_DEFAULT : alpha,
                JsonFieldResolver.resolveOptionalList(parsingContext, template.animators, jSONObject, "animators", resolver.animatorResolver, resolver.animatorParser),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.background, jSONObject, "background", resolver.backgroundResolver, resolver.backgroundParser),
                (BorderEntity) JsonFieldResolver.resolveOptional(parsingContext, template.border, jSONObject, "border", resolver.borderResolver, resolver.borderParser),
                JsonFieldResolver.resolveOptionalExpression(parsingContext, template.columnSpan, jSONObject, "column_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, TabsDefaults.COLUMN_SPAN_VALIDATOR),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.disappearActions, jSONObject, "disappear_actions", resolver.disappearActionResolver, resolver.disappearActionParser),
                (dynamicHeight = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.dynamicHeight, jSONObject, "dynamic_height", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, TabsDefaults.DYNAMIC_HEIGHT_DEFAULT)) == null ? TabsDefaults.DYNAMIC_HEIGHT_DEFAULT : dynamicHeight,
                JsonFieldResolver.resolveOptionalList(parsingContext, template.extensions, jSONObject, "extensions", resolver.extensionResolver, resolver.extensionParser),
                (FocusEntity) JsonFieldResolver.resolveOptional(parsingContext, template.focus, jSONObject, "focus", resolver.focusResolver, resolver.focusParser),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.functions, jSONObject, "functions", resolver.functionResolver, resolver.functionParser),
                (hasSeparator = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.hasSeparator, jSONObject, "has_separator", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, TabsDefaults.HAS_SEPARATOR_DEFAULT)) == null ? TabsDefaults.HAS_SEPARATOR_DEFAULT : hasSeparator,
                (height = (SizeEntity) JsonFieldResolver.resolveOptional(parsingContext, template.height, jSONObject, "height", resolver.sizeResolver, resolver.sizeParser)) == null ? TabsDefaults.HEIGHT_DEFAULT : height,
                (String) JsonFieldResolver.resolveOptional(parsingContext, template.id, jSONObject, "id"),
                JsonFieldResolver.resolveList(parsingContext, template.items, jSONObject, "items", resolver.tabsItemResolver, resolver.tabsItemParser, TabsDefaults.ITEMS_VALIDATOR),
                (LayoutProviderEntity) JsonFieldResolver.resolveOptional(parsingContext, template.layoutProvider, jSONObject, "layout_provider", resolver.layoutProviderResolver, resolver.layoutProviderParser),
                (EdgeInsetsEntity) JsonFieldResolver.resolveOptional(parsingContext, template.margins, jSONObject, "margins", resolver.edgeInsetsResolver, resolver.edgeInsetsParser),
                (EdgeInsetsEntity) JsonFieldResolver.resolveOptional(parsingContext, template.paddings, jSONObject, "paddings", resolver.edgeInsetsResolver, resolver.edgeInsetsParser),
                (restrictParentScroll = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.restrictParentScroll, jSONObject, "restrict_parent_scroll", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, TabsDefaults.RESTRICT_PARENT_SCROLL_DEFAULT)) == null ? TabsDefaults.RESTRICT_PARENT_SCROLL_DEFAULT : restrictParentScroll,
                JsonFieldResolver.resolveOptionalExpression(parsingContext, template.reuseId, jSONObject, "reuse_id", TypeHelpersKt.TYPE_HELPER_STRING),
                JsonFieldResolver.resolveOptionalExpression(parsingContext, template.rowSpan, jSONObject, "row_span", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, TabsDefaults.ROW_SPAN_VALIDATOR),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.selectedActions, jSONObject, "selected_actions", resolver.actionResolver, resolver.actionParser),
                (selectedTab = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.selectedTab, jSONObject, "selected_tab", TypeHelpersKt.TYPE_HELPER_INT, ParsingConvertersKt.NUMBER_TO_INT, TabsDefaults.SELECTED_TAB_VALIDATOR, TabsDefaults.SELECTED_TAB_DEFAULT)) == null ? TabsDefaults.SELECTED_TAB_DEFAULT : selectedTab,
                (separatorColor = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.separatorColor, jSONObject, "separator_color", TypeHelpersKt.TYPE_HELPER_COLOR, ParsingConvertersKt.STRING_TO_COLOR_INT, TabsDefaults.SEPARATOR_COLOR_DEFAULT)) == null ? TabsDefaults.SEPARATOR_COLOR_DEFAULT : separatorColor,
                (separatorPaddings = (EdgeInsetsEntity) JsonFieldResolver.resolveOptional(parsingContext, template.separatorPaddings, jSONObject, "separator_paddings", resolver.edgeInsetsResolver, resolver.edgeInsetsParser)) == null ? TabsDefaults.SEPARATOR_PADDINGS_DEFAULT : separatorPaddings,
                (switchTabs = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.switchTabsByContentSwipeEnabled, jSONObject, "switch_tabs_by_content_swipe_enabled", TypeHelpersKt.TYPE_HELPER_BOOLEAN, ParsingConvertersKt.ANY_TO_BOOLEAN, TabsDefaults.SWITCH_TABS_BY_CONTENT_SWIPE_ENABLED_DEFAULT)) == null ? TabsDefaults.SWITCH_TABS_BY_CONTENT_SWIPE_ENABLED_DEFAULT : switchTabs,
                (TabTitleDelimiterEntity) JsonFieldResolver.resolveOptional(parsingContext, template.tabTitleDelimiter, jSONObject, "tab_title_delimiter", resolver.tabTitleDelimiterResolver, resolver.tabTitleDelimiterParser),
                (TabTitleStyleEntity) JsonFieldResolver.resolveOptional(parsingContext, template.tabTitleStyle, jSONObject, "tab_title_style", resolver.tabTitleStyleResolver, resolver.tabTitleStyleParser),
                (titlePaddings = (EdgeInsetsEntity) JsonFieldResolver.resolveOptional(parsingContext, template.titlePaddings, jSONObject, "title_paddings", resolver.edgeInsetsResolver, resolver.edgeInsetsParser)) == null ? TabsDefaults.TITLE_PADDINGS_DEFAULT : titlePaddings,
                JsonFieldResolver.resolveOptionalList(parsingContext, template.tooltips, jSONObject, "tooltips", resolver.tooltipResolver, resolver.tooltipParser),
                (TransformEntity) JsonFieldResolver.resolveOptional(parsingContext, template.transform, jSONObject, "transform", resolver.transformResolver, resolver.transformParser),
                (ChangeTransitionEntity) JsonFieldResolver.resolveOptional(parsingContext, template.transitionChange, jSONObject, "transition_change", resolver.changeTransitionResolver, resolver.changeTransitionParser),
                (AppearanceTransitionEntity) JsonFieldResolver.resolveOptional(parsingContext, template.transitionIn, jSONObject, "transition_in", resolver.appearanceTransitionResolver, resolver.appearanceTransitionParser),
                (AppearanceTransitionEntity) JsonFieldResolver.resolveOptional(parsingContext, template.transitionOut, jSONObject, "transition_out", resolver.appearanceTransitionResolver, resolver.appearanceTransitionParser),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.transitionTriggers, jSONObject, "transition_triggers", PropertyMatcher.TRANSITION_TRIGGER_FROM_STRING, TabsDefaults.TRANSITION_TRIGGERS_VALIDATOR),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.variableTriggers, jSONObject, "variable_triggers", resolver.variableTriggerResolver, resolver.variableTriggerParser),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.variables, jSONObject, "variables", resolver.variableResolver, resolver.variableParser),
                (visibility = JsonFieldResolver.resolveOptionalExpression(parsingContext, template.visibility, jSONObject, "visibility", TabsDefaults.VISIBILITY_TYPE_HELPER, PropertyMatcher.VISIBILITY_FROM_STRING, TabsDefaults.VISIBILITY_DEFAULT)) == null ? TabsDefaults.VISIBILITY_DEFAULT : visibility,
                (VisibilityActionEntity) JsonFieldResolver.resolveOptional(parsingContext, template.visibilityAction, jSONObject, "visibility_action", resolver.visibilityActionResolver, resolver.visibilityActionParser),
                JsonFieldResolver.resolveOptionalList(parsingContext, template.visibilityActions, jSONObject, "visibility_actions", resolver.visibilityActionResolver, resolver.visibilityActionParser),
                (width = (SizeEntity) JsonFieldResolver.resolveOptional(parsingContext, template.width, jSONObject, "width", resolver.sizeResolver, resolver.sizeParser)) == null ? TabsDefaults.WIDTH_DEFAULT : width);
    }

    /**
     * Throws ClassCastException when the template is not a TabsTemplate or the data is not a
     * JSONObject.
     */
    @Override // com.yandex.div.serialization.TemplateResolver
    public final Object resolve(ParsingContext parsingContext, EntityTemplate template, Object obj) throws JSONException {
        return resolve(parsingContext, (TabsTemplate) template, (JSONObject) obj);
    }
}
