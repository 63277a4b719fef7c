/*
 * Contract that maps an AdPlayerController to a MappingResult.
 */
package valvovia;

public interface Mapper {
    MappingResult map(AdPlayerController adPlayerController);
}
