/*
 * Exception with no message or cause, identified only by its class.
 */
package com.zenrorio.phoenix.ui.screen.profile.support.faq.category

class NoFaqCategoryException : Exception()
