/*
 * Empty marker interface with no members.
 */
package valvovia;

public interface Tagged {}
