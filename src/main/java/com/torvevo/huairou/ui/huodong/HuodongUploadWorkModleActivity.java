package com.torvevo.huairou.ui.huodong;

/**
 * 蓝色模板活动的上传作品页：与火箭模板同一表单和上传流程
 * （extras activityId、applyedWorkNum、applyRaffleId、applyRaffleTimes）
 */
public class HuodongUploadWorkModleActivity extends HuodongUploadWorkRocketActivity {
}
