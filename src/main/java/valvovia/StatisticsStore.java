/*
 * Keeps player statistics for reporting. Most values are serialized one per key into the
 * "statistics-data" preferences of the given PrefsHolder through its converter, using nullable
 * serializers on write and plain ones on read. Setters take a class-wide lock and commit
 * synchronously, while getters read without locking and turn missing or undecodable entries into
 * null or a fallback. The player state and the URL entries stay only in memory, and the network
 * type is queried from the system on each call. Some getters derive codes, such as the EPG state
 * from two stored flags.
 */
package valvovia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import androidx.core.content.ContextCompat;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class StatisticsStore implements PlayerViewStatistics {
   public final Context context;
   public final PrefsHolder storage;
   /**
    * Wrapped by Collections.synchronizedList so that addUrlEntry is safe from any thread. Code
    * iterating the list returned by getUrlEntries must still synchronize on it, as that wrapper
    * requires.
    */
   public final List urlEntries;
   /**
    * Held only in this field, without volatile or locking, so unlike the preference-backed values
    * it is not persisted.
    */
   public TvPlayerState playerState;

   public StatisticsStore(Context context, PrefsHolder storage) {
      this.context = context;
      this.storage = storage;
      List list = Collections.synchronizedList(new ArrayList<>());
      this.urlEntries = list;
   }

   /**
    * Returns null both when the key was never written and when the stored text does not decode as
    * an Int, so callers cannot tell these two cases apart.
    */
   @Override
   public final Integer getCurrentRealBitrate() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("current-real-bitrate", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
            // an unreadable value counts as missing
         }
      }
      return (Integer)value;
   }

   /**
    * Same read pattern under segment-last-state, the key written by setSegmentLastState.
    */
   @Override
   public final Integer getSegmentLastState() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("segment-last-state", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Integer)value;
   }

   /**
    * The lock is on StatisticsStore.class, not on the instance, so writes from every instance are
    * serialized against each other. commit then writes synchronously on the calling thread.
    */
   @Override
   public final void setFullscreenMode(Boolean fullscreen) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         // Starts empty, so if encoding throws, an empty string is still committed and replaces
         // any earlier value under that key.
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), fullscreen);
         }
         catch(Exception unused_ex) {
         }
         // With a null editor the method writes nothing and raises no error.
         if(editor != null) {
            editor.putString("is-fullscreen-mode", s).commit();
         }
      }
   }

   @Override
   public final TvPlayerState getPlayerState() {
      return this.playerState;
   }

   /**
    * Stores the ordinal of the source's state rather than the state itself. getVideoSourceState
    * later looks that number up in EfState.byValue.
    */
   @Override
   public final void setVideoSourceState(VideoSource source) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         Integer ordinal = source.getState().ordinal();
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), ordinal);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("current-video-source-state", s).commit();
         }
      }
   }

   /**
    * Reads the value stored by setCurrentInstantBitrate; a missing or undecodable entry gives
    * null.
    */
   @Override
   public final Integer getCurrentInstantBitrate() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("current-instant-bitrate", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Integer)value;
   }

   /**
    * Reads the value stored by setPlaylistLastState; a missing or undecodable entry gives null.
    */
   @Override
   public final Integer getPlaylistLastState() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("playlist-last-state", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Integer)value;
   }

   /**
    * A null bitrate is handed to the nullable serializer, so it is encoded and written like any
    * other value and the key is never removed.
    */
   @Override
   public final void setLastSelectedBitrate(Integer bitrate) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), bitrate);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("last-selected-bitrate", s).commit();
         }
      }
   }

   /**
    * Returns the live list rather than a copy, so entries added later are visible through the same
    * reference.
    */
   @Override
   public final List getUrlEntries() {
      return this.urlEntries;
   }

   /**
    * Same locked encode-and-commit pattern, under key playlist-last-state.
    */
   @Override
   public final void setPlaylistLastState(Integer state) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), state);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("playlist-last-state", s).commit();
         }
      }
   }

   /**
    * Same locked encode-and-commit pattern, under key current-instant-bitrate.
    */
   @Override
   public final void setCurrentInstantBitrate(Integer bitrate) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), bitrate);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("current-instant-bitrate", s).commit();
         }
      }
   }

   /**
    * Same locked encode-and-commit pattern, under key current-real-bitrate, which
    * getCurrentRealBitrate reads back.
    */
   @Override
   public final void setCurrentRealBitrate(Integer bitrate) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), bitrate);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("current-real-bitrate", s).commit();
         }
      }
   }

   /**
    * Computed on every call rather than read from preferences. Any connectivity ordinal other than
    * 2 or 3 gives Unknown. For 3, the phone's data network type is mapped to a generation; for
    * example, 13 gives Gsm4G and 1 gives Gsm2G.
    */
   @Override
   public final int getNetworkTypeCode() {
      // ordinal 2 is Wi-Fi, ordinal 3 is a cellular connection
      int ordinal = ConnectivityMonitor.currentState().ordinal();
      NetworkType networkType;
      if(ordinal != 2) {
         if(ordinal != 3) {
            networkType = NetworkType.Unknown;
         }
         else {
            // The instanceof check turns a null or unexpected service into Unknown instead of a
            // cast failure.
            Object systemService = this.context.getSystemService("phone");
            TelephonyManager telephonyManager;
            if(systemService instanceof TelephonyManager) {
               telephonyManager = (TelephonyManager)systemService;
            }
            else {
               telephonyManager = null;
            }
            if(telephonyManager == null) {
               networkType = NetworkType.Unknown;
            }
            else {
               int dataNetworkType;
               // From API level R, the data network type is read only when READ_PHONE_STATE is
               // granted; without it, the method returns the Unknown code early. Older versions
               // call getNetworkType, with no permission check here.
               if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                  if(ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                     networkType = NetworkType.Unknown;
                     return networkType.code;
                  }
                  dataNetworkType = telephonyManager.getDataNetworkType();
               }
               else {
                  dataNetworkType = telephonyManager.getNetworkType();
               }
               // Value 20 is handled before the switch and maps to Gsm5G. Any value outside the
               // listed cases, such as 0, 18 or 19, falls to Unknown.
               if(dataNetworkType != 20) {
                  switch(dataNetworkType) {
                     case 1: 
                     case 2: 
                     case 7: 
                     case 11: 
                     case 16: {
                        networkType = NetworkType.Gsm2G;
                        break;
                     }
                     case 3: 
                     case 4: 
                     case 5: 
                     case 6: 
                     case 8: 
                     case 9: 
                     case 10: 
                     case 12: 
                     case 14: 
                     case 15: 
                     case 17: {
                        networkType = NetworkType.Gsm3G;
                        break;
                     }
                     case 13: {
                        networkType = NetworkType.Gsm4G;
                        break;
                     }
                     default: {
                        networkType = NetworkType.Unknown;
                        break;
                     }
                  }
               }
               else {
                  networkType = NetworkType.Gsm5G;
               }
            }
         }
      }
      else {
         networkType = NetworkType.WiFi;
      }
      return networkType.code;
   }

   /**
    * One of the two flags that getEpgStateCode combines; the other is written by
    * setHasScheduledEpg.
    */
   @Override
   public final void setHasCurrentFollowingEpg(Boolean hasEpg) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), hasEpg);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("has-current-following-epg", s).commit();
         }
      }
   }

   /**
    * Reads the value stored by setLastSelectedBitrate; a missing or undecodable entry gives null.
    */
   @Override
   public final Integer getLastSelectedBitrate() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("last-selected-bitrate", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Integer)value;
   }

   /**
    * Uses the Long serializer on both read and write, so timestamps beyond the Int range
    * round-trip intact.
    */
   @Override
   public final Long getCurrentFrameTimestamp() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("current-frame-timestamp", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Long)value;
   }

   @Override
   public final void setCurrentFrameTimestamp(Long timestamp) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE)), timestamp);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("current-frame-timestamp", s).commit();
         }
      }
   }

   /**
    * Returns what setVideoSourceId stored, which is the wrapped, URL-encoded form rather than the
    * raw id. The decoded value, or null, is passed through Coroutines.normalize before returning.
    */
   @Override
   public final String getId() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("current-video-source-id", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return Coroutines.normalize((String)value);
   }

   @Override
   public final int getPlayerType() {
      return 6;
   }

   /**
    * A missing key, undecodable text or a number with no EfState.byValue entry all fall back to
    * NoChannel, so this getter never returns null.
    */
   @Override
   public final EfState getVideoSourceState() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("current-video-source-state", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      Number number = (Integer)value;
      EfState efState;
      if(number != null) {
         int intValue = number.intValue();
         efState = (EfState)EfState.byValue.get(intValue);
         if(efState != null) {
            return efState;
         }
      }
      efState = EfState.NoChannel;
      return efState;
   }

   /**
    * Only replaces the in-memory field; nothing is written to preferences.
    */
   @Override
   public final void setPlayerState(TvPlayerState playerState) {
      this.playerState = playerState;
   }

   /**
    * Takes a primitive, so unlike the other boolean setters it never stores null. isRetryable
    * reads this same key.
    */
   @Override
   public final void setSubtitlesMode(boolean z) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         Boolean subtitles = z;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), subtitles);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("is-subtitles-mode", s).commit();
         }
      }
   }

   /**
    * Same locked encode-and-commit pattern, under key segment-last-state.
    */
   @Override
   public final void setSegmentLastState(Integer state) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE)), state);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("segment-last-state", s).commit();
         }
      }
   }

   /**
    * Drops the query string before storing, so "a/b.m3u8?t=1" is kept as "a/b.m3u8". A URL without
    * '?' is kept whole, because the URL itself is the fallback value.
    */
   @Override
   public final void addUrlEntry(int value, String url) {
      String path = kotlin.text.StringsKt.substringBefore(url, '?', url);
      UrlEntry entry = new UrlEntry(path, value);
      this.urlEntries.add(entry);
   }

   /**
    * The second flag read by getEpgStateCode, stored under has-scheduled-epg.
    */
   @Override
   public final void setHasScheduledEpg(Boolean hasEpg) {
      synchronized(StatisticsStore.class) {
         PrefsHolder prefsHolder = this.storage;
         SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
         String s = "";
         try {
            s = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE)), hasEpg);
         }
         catch(Exception unused_ex) {
         }
         if(editor != null) {
            editor.putString("has-scheduled-epg", s).commit();
         }
      }
   }

   /**
    * A non-empty id is URL-encoded as UTF-8 and wrapped, so "a b" is stored as ContentId { a+b }.
    * Null or empty input stores an empty string, which is then encoded like any other value.
    */
   @Override
   public final void setVideoSourceId(String s) {
      try {
         synchronized(StatisticsStore.class) {
            String id = s != null && s.length() != 0 ? "ContentId { " + URLEncoder.encode(s, "UTF-8") + " }" : "";
            PrefsHolder prefsHolder = this.storage;
            SharedPreferences.Editor editor = prefsHolder.getPreferences("statistics-data").edit();
            String json = "";
            try {
               json = prefsHolder.converter.encode((KSerializer)BuiltinSerializersKt.getNullable(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE)), id);
            }
            catch(Exception unused_ex) {
            }
            if(editor != null) {
               editor.putString("current-video-source-id", json).commit();
            }
         }
      }
      catch(Throwable throwable) {
         // URLEncoder.encode with a charset name declares a checked exception. rethrow passes any
         // throwable on unchanged instead of wrapping it.
         throw rethrow(throwable);
      }
   }

   /**
    * Reads the is-subtitles-mode flag written by setSubtitlesMode and resetSubtitlesMode. A
    * missing or undecodable value gives false.
    */
   @Override
   public final boolean isRetryable() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("is-subtitles-mode", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      Boolean subtitles = (Boolean)value;
      return subtitles != null ? subtitles.booleanValue() : false;
   }

   @Override
   public final int getEpgStateCode() {
      PrefsHolder prefsHolder = this.storage;
      SharedPreferences preferences = prefsHolder.getPreferences("statistics-data");
      ResponseConverter converter = prefsHolder.converter;
      Object scheduledValue = null;
      String s = preferences.getString("has-current-following-epg", null);
      Object currentFollowingValue;
      if(s != null) {
         try {
            currentFollowingValue = converter.decode(s, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
            currentFollowingValue = null;
         }
      }
      else {
         currentFollowingValue = null;
      }
      Boolean hasCurrentFollowing = (Boolean)currentFollowingValue;
      String s1 = prefsHolder.getPreferences("statistics-data").getString("has-scheduled-epg", null);
      if(s1 != null) {
         try {
            scheduledValue = converter.decode(s1, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      Boolean hasScheduled = (Boolean)scheduledValue;
      // Both flags missing gives NoEpg. Both true gives HasAllEpg. Only the current-following flag
      // true gives HasCurrentFollowingOnly, and only the scheduled flag true gives
      // HasScheduleOnly. Anything else, including both false, gives NoEpg.
      return (hasCurrentFollowing == null && hasScheduled == null ? EpgState.NoEpg
            : hasCurrentFollowing != null && hasCurrentFollowing.booleanValue() && hasScheduled != null && hasScheduled.booleanValue() ? EpgState.HasAllEpg
            : hasCurrentFollowing != null && hasCurrentFollowing.booleanValue() ? EpgState.HasCurrentFollowingOnly
            : hasScheduled != null && hasScheduled.booleanValue() ? EpgState.HasScheduleOnly : EpgState.NoEpg).code;
   }

   /**
    * Unlike isRetryable, a missing or undecodable value is returned as null rather than false.
    */
   @Override
   public final Boolean getFullscreenMode() {
      PrefsHolder prefsHolder = this.storage;
      String s = prefsHolder.getPreferences("statistics-data").getString("is-fullscreen-mode", null);
      Object value = null;
      if(s != null) {
         try {
            value = prefsHolder.converter.decode(s, BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
         }
         catch(Exception unused_ex) {
         }
      }
      return (Boolean)value;
   }

   @Override
   public final int getPlaybackMode() {
      return 0;
   }

   @Override
   public final void resetSubtitlesMode() {
      // Goes through setSubtitlesMode, so it takes the same class lock and commits false under the
      // same key.
      setSubtitlesMode(false);
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased at runtime, so the original throwable is thrown as is. The
      // RuntimeException return type only lets callers write throw rethrow(...).
      throw (T) thrown;
   }
}
