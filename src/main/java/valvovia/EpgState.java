/*
 * Program-guide availability levels, each carrying a fixed integer code from 0 to 3.
 */
package valvovia;

public enum EpgState {
    HasAllEpg(0),
    HasScheduleOnly(1),
    HasCurrentFollowingOnly(2),
    NoEpg(3);
    
    public final int code;

    EpgState(int i) {
        this.code = i;
    }
}
