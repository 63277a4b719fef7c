package valvovia;

import java.util.List;

/**
 * Accessors for one work spec row. The boxed types (Integer, Long, Boolean) can carry no value.
 * getPeriodCount, getPriority, getRunAttemptCount and getStateOrdinal return primitives, so they
 * always yield one.
 */
public interface WorkSpecRecord {
    void clearAll();

    Integer getBackoffPolicy();

    ChannelState getConstraints();

    Integer getDelayMillis();

    Integer getFlexIntervalMillis();

    Integer getGeneration();

    List getInputData();

    Integer getIntervalMillis();

    OutputData getOutputData();

    Boolean getOverrideState();

    int getPeriodCount();

    int getPriority();

    int getRunAttemptCount();

    Long getScheduleRequestedAt();

    int getStateOrdinal();

    void setBackoffDelay(Integer value);

    void setConstraints(ChannelState value);

    void setDescription(String value);

    void setExpedited(Boolean value);

    void setInputData(InputData value);

    void setMarkedForRemoval(Boolean value);

    void setPeriodCount(Integer value);

    void setPriority(Integer value);

    void setRetained(Boolean value);

    void setRunAttemptCount(Integer value);

    void setScheduleRequestedAt(Long value);

    void setState(Integer value);

    void setStateAndId(int state, String id);

    void setStopReason(boolean value);

    boolean isRetryable();

    String getId();
}
