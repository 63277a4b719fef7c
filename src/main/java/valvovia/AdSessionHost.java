package valvovia;

/**
 * Host of an ad session's callbacks (the ad session listeners extend it).
 */
public interface AdSessionHost {
}
