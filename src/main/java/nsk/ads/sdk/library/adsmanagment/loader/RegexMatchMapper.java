/*
 * A Kotlin Function1 over a regex MatchResult, with the final kind field choosing the transform;
 * VastAdLoader uses the two shared instances with Regex.findAll mapping and Regex.replace.
 */
package nsk.ads.sdk.library.adsmanagment.loader;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Lambda;

/**
 * Трансформация MatchResult.
 */
public final class RegexMatchMapper extends Lambda implements Function1 {

    /**
     * Заменяет результат на значение первой группы
     */
    public static final RegexMatchMapper groupFirst = new RegexMatchMapper(1, 0);

    /**
     * Собирает тег заново из групп 1–4, опуская вырезанный атрибут skipoffset
     */
    public static final RegexMatchMapper tagCleaner = new RegexMatchMapper(1, 1);

    /**
     * 0 selects the group-1 transform; any other value selects the tag rebuild.
     */
    public final int kind;

    public RegexMatchMapper(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                MatchResult matchResult = (MatchResult) obj;
                return (String) matchResult.getGroupValues().get(1);
            default:
                MatchResult matchResult2 = (MatchResult) obj;
                String str = (String) matchResult2.getGroupValues().get(1);
                String string = StringsKt.trim((String) matchResult2.getGroupValues().get(2)).toString();
                String string2 = StringsKt.trim((String) matchResult2.getGroupValues().get(3)).toString();
                String str2 = (String) matchResult2.getGroupValues().get(4);
                // Example: for <Linear a="1" skipoffset="00:00:05" b="2">, trimmed groups 2 and 3
                // are a="1" and b="2", giving <Linear a="1" b="2">; with no other attributes both
                // are empty and the result is <Linear>.
                String attributes = (string.length() <= 0 || string2.length() <= 0) ? string2.length() > 0 ? string2 : string : string + " " + string2;
                String strConcatPlain = attributes.length() > 0 ? str + ' ' + attributes + str2 : str + str2;
                return strConcatPlain;
        }
    }
}
