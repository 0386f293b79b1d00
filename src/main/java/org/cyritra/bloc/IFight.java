package org.cyritra.bloc;

import java.util.Date;
import java.util.List;

/**
 * One fight (match) the game reports, with its fighters.
 */
public interface IFight {
    /**
     * Setters return an IFight, so one fight's fields can be set in a chain.
     */
    IFight setETime(Date value);

    IFight setFightId(String value);

    IFight setFighter(List<IFighter> value);

    IFight setLevel(int value);

    IFight setMode(int value);

    IFight setRoomId(String value);

    IFight setSTime(Date value);

    IFight setScene(int value);

    IFight setType(int value);

    IFight setWinner(int value);
}
