/*
 * Holds one ad break's source, cue and marker lists, label, config, policy and numeric id in
 * public final fields, with two getters and an id-based string form.
 */
package yads;

import java.util.ArrayList;
import java.util.List;


public final class AdBreak {
  public final AdSource source;
  public final List cues;
  public final List markers;
  public final String label;
  public final AdConfig config;
  public final AdPolicy policy;
  public final long id;

  /**
   * The lists are kept by reference, not copied, so later caller changes show through cues and
   * markers.
   */
  public AdBreak(
      final AdSource source,
      final ArrayList cues,
      final ArrayList markers,
      final String label,
      final AdConfig config,
      final AdPolicy policy,
      final long id) {
    this.source = source;
    this.cues = cues;
    this.markers = markers;
    this.label = label;
    this.config = config;
    this.policy = policy;
    this.id = id;
  }

  public final AdConfig getConfig() {
    return this.config;
  }

  public final AdSource getSource() {
    return this.source;
  }

  @Override
  public final String toString() {
    // Only the id is used, so id 7 gives "ad_break_#7" whatever the label.
    return "ad_break_#" + this.id;
  }
}
