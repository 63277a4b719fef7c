/*
 * Holds an auth confirmation reply: success flag, message type and error list.
 */
package com.zenrorio.walle

class AuthConfirmMessage {

	var success:Boolean = false
	var messageType:String = "auth_confirm"
	var errors: MutableList<Error> = ArrayList(0)
}
