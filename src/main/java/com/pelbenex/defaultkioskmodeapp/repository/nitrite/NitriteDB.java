/*
 * Opens, or creates on first run, a compressed Nitrite database file under
 * MainActivity.FILE_DIRECTORY_PATH with a fixed user name and password, and exposes that one
 * Nitrite handle.
 */
package com.pelbenex.defaultkioskmodeapp.repository.nitrite;

import com.pelbenex.defaultkioskmodeapp.MainActivity;

import org.dizitart.no2.Nitrite;

public class NitriteDB {
    private static final String USER_NAME = "hourtimesheet";
    private static final String PASSWORD = "htsclock";
    private final Nitrite nitrite;
    /**
     * The leading slash joins the file name onto the directory path.
     */
    private static final String FILE_NAME = "/hourtimesheet.db";

    public NitriteDB() {
        nitrite = Nitrite.builder()
                .compressed()
                .filePath(MainActivity.FILE_DIRECTORY_PATH + FILE_NAME)
                .openOrCreate(USER_NAME, PASSWORD);
    }

    public Nitrite getNitrite() {
        return nitrite;
    }
}
