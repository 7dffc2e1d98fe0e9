/*
 * Serializable record pairing a file path with a file name. Only the path has a getter, and the
 * fixed serialVersionUID keeps serialized copies readable while the fields stay the same.
 */
package com.valvaza.xui.entity;

import java.io.Serializable;

/**
 * Original path and name of an encrypted file, stored under the encrypted file's name.
 */
public class EntryptEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String filePath;
    private String fileName;

    public EntryptEntity(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
