/*
 * Runs a loop that takes events from its queue and passes each one to the consumer's dispatch, one
 * at a time, on whatever thread calls run. When the queue is still empty after a wait of up to one
 * second, the loop clears running and returns. An interrupt logs a warning and also ends the loop.
 */
package valvovia;

import java.util.logging.Level;

/**
 * Takes queued items and hands them to the consumer on a background thread.
 */
public final class BackgroundDispatcher2 implements Runnable {

	public final EventHub consumer;
	public final AutofillTarget queue;
	public volatile boolean running;

    public BackgroundDispatcher2(EventHub consumer) {
        this.consumer = consumer;
        this.queue = new AutofillTarget(7, false);
    }

    @Override
    public final void run() {
        try {
            while(true) {
                AutofillTarget pending = this.queue;
                QueuedEvent event;
                synchronized(pending) {
                    if(((QueuedEvent)pending.head) == null) {
                        // Waits up to one second for a notify on the queue. The poll below runs
                        // either way and yields null if nothing arrived.
                        pending.wait(1000L);
                    }

                    event = pending.poll();
                }
                if(event == null) {
                    // Polls once more while holding this object's monitor before clearing running,
                    // so the last emptiness check and the flag change happen under one lock.
                    synchronized(this) {
                        event = this.queue.poll();
                        if(event == null) {
                            this.running = false;
                            return;
                        }
                    }
                }

                this.consumer.dispatch(event);
            }
        }
        catch(InterruptedException e) {
            this.consumer.logger.log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", e);
            return;
        }
        finally {
            this.running = false;
        }
    }
}
