/*
 * Declares an empty class with no members or behavior.
 */
package com.zenrorio.mobilecmlib.public_

class CmMessageKt
