/*
 * Stand-in for the phone's SMS service (JSR-120), which no registry serves for MicroEmulator.
 * Only what the app calls is here.
 */
package javax.wireless.messaging;

public interface Message {
}
