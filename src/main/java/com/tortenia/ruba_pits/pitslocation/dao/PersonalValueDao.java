/*
 * Declares bulk insert, clear-all and read-all operations for DeviceInfo records.
 */
package com.tortenia.ruba_pits.pitslocation.dao;

import com.tortenia.ruba_pits.pitslocation.accident.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public interface PersonalValueDao {

    public void insertAll(ArrayList<DeviceInfo> model);

    public void deleteAll();

    public List<DeviceInfo> selectAll();

}
