/*
 * Holds the single MessageCenter, created when this class is first loaded.
 */
package com.syrera.messaging;

class MessageCenterHolder {
	static MessageCenter instance = new MessageCenter();
}
