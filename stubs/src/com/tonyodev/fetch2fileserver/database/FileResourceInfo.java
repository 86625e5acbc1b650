// Small stand-in for the Fetch2 file server (com.tonyodev.fetch2fileserver): one row of the
// fileResourceInfo table that the first-commit FileResourceInfoDao_Impl reads and writes.
package com.tonyodev.fetch2fileserver.database;

public class FileResourceInfo {
  private long id;
  private long length;
  private String file = "";
  private String name = "";
  private String extras = "{}";
  private String md5 = "";

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public long getLength() {
    return length;
  }

  public void setLength(long length) {
    this.length = length;
  }

  public String getFile() {
    return file;
  }

  public void setFile(String file) {
    this.file = file;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getExtras() {
    return extras;
  }

  public void setExtras(String extras) {
    this.extras = extras;
  }

  public String getMd5() {
    return md5;
  }

  public void setMd5(String md5) {
    this.md5 = md5;
  }
}
