/*
 * One class holds both city records and business-area records, so in any instance only the fields
 * of its own source are filled and the rest stay null, 0 or false.
 */
package com.beltara.o2o.newo2o.entities.home;

/**
 * 地区：城市（GetRegionList：id、name、pinyin）或商圈（QueryAreaList：areaId、areaName、parentId、storeCount）。
 * checked 为本地的选中状态。
 */
public class AreaEntity {

    private String id;
    private String name;
    private String pinyin;
    private String areaId;
    private String areaName;
    private String parentId;
    private int storeCount;
    /**
     * Not read from the response; it starts false and changes only through setChecked.
     */
    private boolean checked;

    /**
     * Needed by JSON.parseArray, which creates instances this way and fills them through the
     * setters.
     */
    public AreaEntity() {
    }

    /**
     * Sets only the name; every other field keeps its default.
     */
    public AreaEntity(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
