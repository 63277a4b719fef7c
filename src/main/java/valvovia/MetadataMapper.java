/*
 * Builds PlaybackMetadata for the current channel from a ContentStore, falling back to a
 * TimedCacheRepository lookup by channel id when the store has no program. Each builder resolves a
 * program, converts its start and end to Instants, picks a position value and collects the channel
 * name, mdsId and any preroll info from the advertisement source before calling
 * PlaybackMetadataFactory.create. A missing program makes every builder return null except the
 * default branch of createFallbackMetadata.
 */
package valvovia;

import java.time.Instant;
import java.time.format.DateTimeFormatter;

public final class MetadataMapper {
    public static final int DEFAULT_OFFSET = 0;
    public final ContentStore request;
    public final ChannelProgrammes repository;

    static {
        // Makes sure the factory class is initialized together with this one.
        DateTimeFormatter formatter = PlaybackMetadataFactory.DATE_FORMATTER;
    }

    /**
     * getClass() makes a null repository fail at construction, while request is stored without a
     * check.
     */
    public MetadataMapper(ContentStore request, ChannelProgrammes repository, PlaybackMetadataFactory formatInstant) {
        repository.getClass();
        this.request = request;
        this.repository = repository;
    }

    public final PlaybackMetadata createMetadata(boolean isForeground) {
        Program program = this.request.currentProgram();
        if (program == null) {
            // Assumes the repository is a TimedCacheRepository; any other ChannelProgrammes throws
            // ClassCastException here.
            program = ((TimedCacheRepository) this.repository).getProgram(this.request.channel.getId());
        }
        if (program == null) {
            return null;
        }
        // The cast requires the resolved Program to be an MdsProgram, because its startTime and
        // endTime fields are read directly.
        MdsProgram p = (MdsProgram) program;

        Instant startInstant = SeriesNavigator.toInstant(p.startTime);
        Instant endInstant = SeriesNavigator.toInstant(p.endTime);
        Duration duration = SeriesNavigator.durationOf(program);
        // The foreground flag chooses the live position, otherwise the saved one, and the value
        // goes to the factory as is, without the division by 1000 applied to start times in the
        // other builders.
        long latestTime = isForeground ? this.request.livePosition : this.request.savedPosition;
        String name = this.request.channel.getName();
        if (name == null) {
            name = "";
        }
        String mdsId = this.request.channel.getMdsId();

        PrerollsInfo pi = null;
        ChannelAdvertisement channelAdv = this.request.advertisementSource.getAdvertisement();
        // With no advertisement the preroll info stays null; every factory call in this class
        // passes false as its last argument.
        if (channelAdv != null) {
            pi = channelAdv.prerollsInfo;
        }

        return PlaybackMetadataFactory.create(startInstant, endInstant, duration, latestTime, name, mdsId, pi, false);
    }

    public final PlaybackMetadata createMetadataAt(Long timestamp) {
        Program program;
        // Program priority is the selected program, then the store's current program, then the
        // repository by channel id, and only the repository lookup can reach the null return
        // below.
        if (this.request.selectedProgram != null) {
            program = this.request.selectedProgram;
            program.getClass();
        } else if (this.request.currentProgram() != null) {
            program = this.request.currentProgram();
            program.getClass();
        } else {
            program = ((TimedCacheRepository) this.repository).getProgram(this.request.channel.getId());
        }
        if (program == null) {
            return null;
        }
        MdsProgram p = (MdsProgram) program;

        Instant startInstant = SeriesNavigator.toInstant(p.startTime);
        Instant endInstant = SeriesNavigator.toInstant(p.endTime);
        Duration duration = SeriesNavigator.durationOf(program);

        long seconds;
        // A timestamp inside the inclusive startTime to endTime range is used after dividing by
        // 1000, so start 100000, end 200000 and timestamp 150000 give 150.
        if (timestamp == null || timestamp.longValue() < p.startTime || timestamp.longValue() > p.endTime) {
            // With no timestamp or one outside the range, a selected program or a zero saved
            // position both give startTime / 1000 (100 in the example), otherwise the saved
            // position is used unscaled.
            if (this.request.selectedProgram != null || this.request.savedPosition == 0) {
                seconds = p.startTime / 1000;
            } else {
                seconds = this.request.savedPosition;
            }
        } else {
            seconds = timestamp.longValue() / 1000;
        }

        String name = this.request.channel.getName();
        if (name == null) {
            name = "";
        }
        String mdsId = this.request.channel.getMdsId();

        PrerollsInfo pi = null;
        ChannelAdvertisement channelAdv = this.request.advertisementSource.getAdvertisement();
        if (channelAdv != null) {
            pi = channelAdv.prerollsInfo;
        }

        return PlaybackMetadataFactory.create(startInstant, endInstant, duration, seconds, name, mdsId, pi, false);
    }

    public final PlaybackMetadata createFallbackMetadata(boolean defaultMetadata) {
        // This branch needs no program and never returns null: it uses the channel title instead
        // of its name, copies the offset metadata URL and midroll info from the advertisement, and
        // leaves two slots null.
        if (defaultMetadata) {
            ChannelAdvertisement channelAdv = this.request.advertisementSource.getAdvertisement();

            String name = this.request.channel.getTitle();
            if (name == null) {
                name = "";
            }
            String mdsId = this.request.channel.getMdsId();

            PrerollsInfo pi = null;
            if (channelAdv != null) {
                pi = channelAdv.prerollsInfo;
            }

            String offsetMetadataUrl = null;
            MidrollsInfo afterRoll = null;
            if (channelAdv != null) {
                offsetMetadataUrl = channelAdv.offsetMetadataUrl;
                afterRoll = channelAdv.midrollsInfo;
            }

            return new PlaybackMetadata(name, pi, offsetMetadataUrl, afterRoll, null, null, mdsId);
        }

        Program p2 = this.request.currentProgram();
        if (p2 == null) {
            p2 = ((TimedCacheRepository) this.repository).getProgram(this.request.channel.getId());
        }
        if (p2 == null) {
            return null;
        }
        MdsProgram p = (MdsProgram) p2;

        Instant startInstant = SeriesNavigator.toInstant(p.startTime);
        Instant endInstant = SeriesNavigator.toInstant(p.endTime);
        Duration duration = SeriesNavigator.durationOf(p2);
        long seconds;
        // Same rule as createMetadataAt without a usable timestamp, except that no selected
        // program is considered: a zero saved position gives startTime / 1000.
        if (this.request.savedPosition == 0) {
            seconds = p.startTime / 1000;
        } else {
            seconds = this.request.savedPosition;
        }

        String name = this.request.channel.getName();
        if (name == null) {
            name = "";
        }
        String mdsId = this.request.channel.getMdsId();

        PrerollsInfo pi = null;
        ChannelAdvertisement channelAdv = this.request.advertisementSource.getAdvertisement();
        if (channelAdv != null) {
            pi = channelAdv.prerollsInfo;
        }

        return PlaybackMetadataFactory.create(startInstant, endInstant, duration, seconds, name, mdsId, pi, false);
    }
}
