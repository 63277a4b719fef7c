/*
 * Two-value enum telling declared members apart from inherited ones.
 */
package valvovia;

public enum MemberOrigin {
	DECLARED,
	INHERITED
}
