/*
 * Posts the stored user GUID, together with the unit type held in config, to the GetZBDLRight API.
 * MOA_KEY_CurrentDanWeiType should therefore be saved before this runs.
 */
package com.quaralia.yc.task;

import com.quaralia.frame.core.data.config.AppConfig;
import com.quaralia.frame.core.task.BaseTask;
import com.quaralia.mobileoa.action.ApiHelper;
import com.quaralia.mobileoa.utils.MOABaseInfo;

/**
 * 查询当前用户在当前单位类别下的业务权限
 */
public class TB_GetZBDLRight_Task extends BaseTask {
    @Override
    protected Object execute() throws Exception {
        return ApiHelper.post("GetZBDLRight", "UserGuid", MOABaseInfo.getUserGuid(),
                "DanWeiType", AppConfig.getConfig("MOA_KEY_CurrentDanWeiType"));
    }
}
