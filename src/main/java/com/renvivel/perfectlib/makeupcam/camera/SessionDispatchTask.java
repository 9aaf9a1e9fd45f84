/*
 * Captures a session, five strings and a payload object at creation and replays them unchanged to
 * CameraController.Session.access$4200 each time run() is called. The argument order follows
 * create(): first through fifth, then payload.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class SessionDispatchTask implements Runnable {
    private final CameraController.Session session;
    private final String first;
    private final String second;
    private final String third;
    private final String fourth;
    private final String fifth;
    private final Object payload;

    private SessionDispatchTask(CameraController.Session session,
            String first, String second, String third, String fourth, String fifth, Object payload) {

        this.session = session;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.payload = payload;
    }

    public static Runnable create(CameraController.Session session,
            String first, String second, String third, String fourth, String fifth, Object payload) {
        return new SessionDispatchTask(session, first, second, third, fourth, fifth, payload);
    }

    @Override
    public void run() {
        // These are the same values SessionDispatchAltTask would pass, but they are routed to
        // access$4200 rather than access$4500.
        CameraController.Session.access$4200(session, first, second, third, fourth, fifth, payload);
    }
}
