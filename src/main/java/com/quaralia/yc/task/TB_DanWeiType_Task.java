/*
 * Posts the stored user GUID to the GetDanWeiType API and returns the raw response.
 */
package com.quaralia.yc.task;

import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/**
 * 查询当前用户的单位类别
 */
public class TB_DanWeiType_Task extends BaseTask {
    @Override
    protected Object execute() throws Exception {
        return ApiHelper.post("GetDanWeiType", "UserGuid", MOABaseInfo.getUserGuid());
    }
}
