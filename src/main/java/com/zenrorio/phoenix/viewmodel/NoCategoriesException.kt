/*
 * An exception with a fixed message, for when no valid categories remain to show.
 */
package com.zenrorio.phoenix.viewmodel

class NoCategoriesException : Exception("No valid categories to show")
