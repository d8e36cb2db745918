package ru.vellanix.fnl.atv.model.protobuf;

/**
 * Implemented by FavoriteTeamSelection and its Builder, so code can read either.
 * getLeagueCodeBytes returns the UTF-8 encoding of getLeagueCode.
 */
public interface FavoriteTeamSelectionOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <pre>
     * Есть или нет выбранная любимая команда
     * </pre>
     *
     * @return The hasSelection.
     */
    boolean getHasSelection();

    /**
     * <pre>
     * id любимой команды
     * </pre>
     *
     * @return The teamId.
     */
    long getTeamId();

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @return The leagueCode.
     */
    String getLeagueCode();

    /**
     * <pre>
     * Код лиги
     * </pre>
     *
     * @return The bytes for leagueCode.
     */
    com.google.protobuf.ByteString
    getLeagueCodeBytes();
}
