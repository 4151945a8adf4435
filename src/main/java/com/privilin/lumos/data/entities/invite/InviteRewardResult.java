/*
 * Holds one page of invitation reward records, with the total record count, page number, page size
 * and an int flag named more.
 */
package com.privilin.lumos.data.entities.invite;

import java.util.List;

public class InviteRewardResult {

    public int totalRecord;
    public int pageNum;
    public int pageSize;
    public int more;
    public List<InviteRewardData> recordList;
}
