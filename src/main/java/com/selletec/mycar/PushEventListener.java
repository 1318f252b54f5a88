/*
 * Hands every push message unchanged to PushService.showNotification, passing its five fields in
 * the same order and adding nothing.
 */
package com.selletec.mycar;

/** Posts each message the push client delivers as a notification. */
class PushEventListener implements PushClientBuilder.Listener {

	@Override
	public void onMessage(String notifType, String title, String message, String intentData, String pushHint) {
		PushService.showNotification(notifType, title, message, intentData, pushHint);
	}
}
