/*
 * Captures the service at construction. It starts the shared static PushService.pushClient with
 * that service only when run is called.
 */
package com.selletec.mycar;

/** Starts the push service's client, a few seconds after the service is created. */
class ServiceStartRunnable implements Runnable {
	final PushService service;
	ServiceStartRunnable(PushService service){
		this.service=service;
	}

	@Override
	public void run() {
		PushService.pushClient.start(service);
	}
}
