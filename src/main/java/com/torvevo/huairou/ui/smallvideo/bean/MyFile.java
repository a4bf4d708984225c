/*
 * A java.io.File that also carries an integer file type, which every constructor sets and
 * setFileType can change. The separate getFileType(File) works out a type from a file name's
 * suffix and never reads the stored one.
 */
package com.torvevo.huairou.ui.smallvideo.bean;

import java.io.File;
import java.net.URI;

public class MyFile extends File{

    private static final long serialVersionUID = 1L;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Nothing checks this against the path; the value the caller passes is kept as given.
     */
    private int fileType;

    public MyFile(File dir, int fileType) {
        // Copies the absolute path, so a relative dir becomes an absolute path here.
        super(dir.getAbsolutePath());
        this.fileType = fileType;
    }
    public MyFile(File dir, String name, int fileType) {
        super(dir, name);
        this.fileType = fileType;
    }
    public MyFile(String path, String name, int fileType) {
        super(path, name);
        this.fileType = fileType;
    }
    public MyFile(String path, int fileType) {
        super(path);
        this.fileType = fileType;
    }
    public MyFile(URI uri, int fileType) {
        super(uri);
        this.fileType = fileType;
    }
    // 1 = image, 2 = audio, 3 = video, -1 = unknown
    public int getFileType(File file){
        // The suffix match is case-sensitive and looks only at the argument, so "clip.mp4" gives 3
        // but "photo.JPG" gives -1.
        if (file.getName().endsWith(".png") || file.getName().endsWith(".jpg")){
            return 1;
        }else if(file.getName().endsWith(".mp4")){
            return 3;
        }else if (file.getName().endsWith(".amr")){
            return 2;
        }else return -1;
    }
}
