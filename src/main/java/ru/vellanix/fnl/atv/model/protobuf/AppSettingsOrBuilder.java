package ru.vellanix.fnl.atv.model.protobuf;

/**
 * Implemented by AppSettings and its Builder, so readers accept either.
 */
public interface AppSettingsOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Скрыть счёт матчей
     * </pre>
     *
     * @return The hideMatchScore.
     */
    boolean getHideMatchScore();
}
