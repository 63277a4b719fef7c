/*
 * Extracts encoder delay and padding for gapless playback from tag comments. applyGaplessInfo
 * first tries comment frames described as "iTunSMPB", then falls back to internal frames accepted
 * by SwitchPredicate(4), and stops at the first frame whose value parses. Both fields stay -1
 * until a parse succeeds, and a later successful parse overwrites them.
 */
package valvovia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GaplessInfoParser {
  /**
   * The value must start with a space and three 8-digit hex groups; the first is skipped, group 1
   * is the delay and group 2 the padding. Example: " 00000000 00000210 00000A40" gives delay 528
   * and padding 2624.
   */
  public static final Pattern GAPLESS_PATTERN =
      Pattern.compile("^ [0-9a-fA-F]{8} ([0-9a-fA-F]{8}) ([0-9a-fA-F]{8})");
  public int encoderDelay = -1;
  public int encoderPadding = -1;

  public final boolean parseGaplessComment(String comment) {
    Matcher matcher = GAPLESS_PATTERN.matcher(comment);
    if (!matcher.find()) {
      return false;
    }
    try {
      String delayHex = matcher.group(1);
      String platformName = PlatformInfo.name;
      // Eight hex digits above 7FFFFFFF overflow int, so parseInt throws and the catch returns
      // false.
      int delay = Integer.parseInt(delayHex, 16);
      int padding = Integer.parseInt(matcher.group(2), 16);
      // All-zero values carry no gapless info; returning false lets the caller try the next frame.
      if (delay > 0 || padding > 0) {
        this.encoderDelay = delay;
        this.encoderPadding = padding;
        return true;
      }
      return false;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  public final void applyGaplessInfo(FrameContainer tag) {
    CommentTagFrame frame;
    FixedListBuilder frames = FixedList.builder();
    for (TagFrame fr : tag.frames) {
      if (CommentTagFrame.class.isAssignableFrom(fr.getClass())) {
        CommentTagFrame c = (CommentTagFrame) CommentTagFrame.class.cast(fr);
        if (!c.description.equals("iTunSMPB")) {
          c = null;
        }
        frame = c;
      } else {
        frame = null;
      }
      if (frame != null) {
        frames.add(frame);
      }
    }
    FixedListIterator listIterator = frames.build().listIterator(0);
    while (listIterator.hasNext()) {
      if (parseGaplessComment(((CommentTagFrame) listIterator.next()).value)) {
        return;
      }
    }
    // Fallback pass, reached only when no iTunSMPB comment frame yielded usable values.
    ItemPredicate comment = new SwitchPredicate(4);
    FixedListBuilder frames2 = FixedList.builder();
    for (TagFrame fr2 : tag.frames) {
      InternalTagFrame c2 =
          InternalTagFrame.class.isAssignableFrom(fr2.getClass())
              ? (InternalTagFrame) InternalTagFrame.class.cast(fr2)
              : null;
      if (c2 != null && !comment.apply(c2)) {
        c2 = null;
      }
      if (c2 != null) {
        frames2.add(c2);
      }
    }
    FixedListIterator listIterator2 = frames2.build().listIterator(0);
    while (listIterator2.hasNext()) {
      if (parseGaplessComment(((InternalTagFrame) listIterator2.next()).value)) {
        return;
      }
    }
  }
}
