/*
 * Exception with a fixed message asking for a correct layout manager.
 */
package com.zenrorio.phoenix.extension

class LayoutManagerException : Exception("Please specify correct layout manager")
