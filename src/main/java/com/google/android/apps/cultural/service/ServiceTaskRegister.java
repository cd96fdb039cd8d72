/*
 * Declares TaskType, the four task kinds used by the service code.
 */
package com.google.android.apps.cultural.service;

public interface ServiceTaskRegister {

    public enum TaskType {
        SERVICE,
        SCHEDULE_LOG,
        LOG_SENDING,
        AUDIO_PLAYING
    }
}
