/*
 * Holds the server endpoint URLs and wraps calls to the shared AsyncHttpUtils helper for this
 * app's business requests: login and logout, lookups by record id, area lists and file upload. It
 * also keeps the token and phone code in local key-value storage and parses JSON with Gson.
 * Callers get the single instance from getInstance and call a request method. Most of these
 * methods check the network and an id, build a query or RequestParams, and hand the caller's
 * TextHttpResponseHandler straight to AsyncHttpUtils. Login instead wraps the handler so that it
 * can read the server's own result code before calling back. The only state is the lazily created
 * instance plus values kept in SharedPreferences and MMKV, which every caller shares.
 */
package com.ky.gaocheng.utils.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.ky.gaocheng.BaseApplication;
import com.ky.gaocheng.model.response.LoginResp;
import com.ky.gaocheng.utils.MMKVUtil;
import com.ky.gaocheng.utils.SharedPreferencesUtil;
import com.ky.gaocheng.utils.ZyUtils;
import com.ky.gaocheng.utils.https.TextHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  业务的http请求工具类
 */

public class BusinessHttpReqUtils {

    /**
     * Read once, when the class is initialised, from the JVM system property "gaocheng.server",
     * with the literal as the fallback. Because the field and every URL below are static final
     * strings built from it, setting the property after the class has loaded changes none of them.
     */
    public static final String SERVICE_DOMAIN = System.getProperty("gaocheng.server", "https://203.0.113.10:7777");
    /**
     * Same value as SERVICE_DOMAIN. It is kept as a second name so that code using either name
     * reaches the same server.
     */
    public static final String SERVICE_DOMAIN_78 = SERVICE_DOMAIN;

    /**
     * Each constant is a complete URL, formed by appending a path to SERVICE_DOMAIN when the class
     * is initialised. The request methods further down either use these constants or write their
     * paths inline.
     */
    public static final String LOGINH5 = SERVICE_DOMAIN + "/loginSso/loginH5";//生成二维码的access_token
    public static final String FINGERPRINTLOGIN = SERVICE_DOMAIN + "/appApi/fingerprintLogin";    //指纹登录

    /**
     * The menu endpoints take no id in the URL itself. Any parameters have to be supplied by
     * whoever sends the request.
     */
    public static final String SELECTMOREMENUS = SERVICE_DOMAIN + "/appApi/selectMoreMenus";    //自定义菜单 选择添加菜单
    public static final String QUERYMOREMENUS = SERVICE_DOMAIN + "/appApi/queryMoreMenus";
    public static final String UPDATEMENUMODIFICATION = SERVICE_DOMAIN + "/appApi/updatemenuModification";//修改自定义菜单

    public static final String VERIFICATIONCODE = SERVICE_DOMAIN + "/appApi/verificationCode";//忘记密码的验证码
    public static final String VERIFYCODE = SERVICE_DOMAIN + "/appApi/verifyCode";//验证码是否真确
    public static final String NEWS_LIST = SERVICE_DOMAIN + "/appApi/newsList";//首页 新闻资讯

    public static final String UPDATEPWD = SERVICE_DOMAIN + "/appApi/updateUserPwd";//登录成功后，重置密码

    public static final String UPDATEUSERINFO = SERVICE_DOMAIN + "/appApi/updateUserInfo";//修改用户信息

    public static final String DELETERISK = SERVICE_DOMAIN + "/appApi/riskAssessment/deleteRisk";    //隐患排查清单删除
    public static final String DEPTSELECT = SERVICE_DOMAIN + "/appApi/deptSelect";    //部门选择列表
    public static final String GETMYQRCODE = SERVICE_DOMAIN + "/appApi/getMyQrcode";//获取自己的二维码
    /**
     * Ends in "?typeId=", so a caller appends only the value. For example, GETGOODSLIST + "4"
     * yields SERVICE_DOMAIN + "/appApi/getGoodsList?typeId=4".
     */
    public static final String GETGOODSLIST = SERVICE_DOMAIN + "/appApi/getGoodsList?typeId=";//商城中间商品列表
    /**
     * The trailing slash means the id is appended as a path segment. For example, GETGOODSDETAILS
     * + "15" gives SERVICE_DOMAIN + "/appApi/getGoodsDetails/15".
     */
    public static final String GETGOODSDETAILS = SERVICE_DOMAIN + "/appApi/getGoodsDetails/";//商城中间商品详情
    public static final String GETADDRESSLIST = SERVICE_DOMAIN + "/appApi/getAddressList";//地址列表
    public static final String ADDRESSADD = SERVICE_DOMAIN + "/appApi/addressAdd";//新建新址
    public static final String GETADDRESSDETAIL = SERVICE_DOMAIN + "/appApi/getAddressDetail/";//获取地址详情
    public static final String GETDEFAULTADDRESS = SERVICE_DOMAIN + "/appApi/getDefaultAddress";//获取默认地址
    public static final String ADDRESSEDIT = SERVICE_DOMAIN + "/appApi/addressEdit";//编辑地址
    /**
     * Like the details URLs, this one ends in "/" and expects the address id to be concatenated
     * directly after it.
     */
    public static final String ADDRESSDELETE = SERVICE_DOMAIN + "/appApi/addressDelete/";//删除地址
    public static final String CREATEORDERPAY = SERVICE_DOMAIN + "/appApi/createOrderPay";//创建订单
    public static final String GETORDERLIST = SERVICE_DOMAIN + "/appApi/getOrderList";//查询订单列表
    public static final String GETORDERINFO = SERVICE_DOMAIN + "/appApi/getOrderInfo";
    /**
     * Ends in "?orderCode=", and QUERYORDERSTATUS below does the same, so the caller appends just
     * the order code and adds no key.
     */
    public static final String CLOSEORDER = SERVICE_DOMAIN + "/appApi/closeOrder?orderCode=";//关闭订单(取消订单)
    public static final String QUERYORDERSTATUS = SERVICE_DOMAIN + "/appApi/queryOrderStatus?orderCode=";//查询订单状态(支付状态)
    public static final String MODIFYALARMWORKORDER = SERVICE_DOMAIN + "/appApi/alarmWorkOrder/modifyAlarmWorkOrder";//修改报警工单
    public static final String WORKORDERDETAILS = SERVICE_DOMAIN + "/appApi/alarmWorkOrder/workOrderDetails";//工单详情
    public static final String QUERYALARMWORKORDERS = SERVICE_DOMAIN + "/appApi/alarmWorkOrder/queryAlarmWorkOrders";//查询月度报警工单
    public static final String GETREPAIRORDERLIST = SERVICE_DOMAIN + "/appApi/getRepairOrderList";//获取维修订单列表下
    public static final String REPLACEPHONE = SERVICE_DOMAIN + "/appApi/replacePhone";//订单报修提交报警电话
    public static final String GETUSERDEFINEDMENUS = SERVICE_DOMAIN + "/appApi/getUserDefinedMenus";    //自定义菜单 我的所有菜单（包含开启与未开启的）
    /**
     * This group sits under the SupervisionAPPController path. Every entry shares that prefix, and
     * only the final segment differs.
     */
    public static final String MODIFYTHEINSPECTIONOBJECT = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/modifyTheInspectionObject";//修改检查对象
    public static final String GETTHEINSPECTIONOBJECT = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/getTheInspectionObject";//检查对象详情
    public static final String CHECKTASKDETAILS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/checkTaskDetails";//指派任务详情里面的检查任务页面
    public static final String SUPERVISIONTASKLIST = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/supervisionTaskList";//监督任务列表
    public static final String ENTERPRISERESULTS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/enterpriseResults";//企业的监督与检查结果
    public static final String DETAILSOFSUPERVISIONANDINSPECTIONRESULTS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/detailsOfSupervisionAndInspectionResults";//监督或检查结果的统计结果
    public static final String LISTOFSUPERVISIONANDINSPECTIONRESULTS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/listOfSupervisionAndInspectionResults";//监督或检查结果
    public static final String CHECKRECORDDETAILS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/checkRecordDetails";//监察记录详情里面的企业检查记录
    public static final String ADDINSPECTIONRECORDS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/addInspectionRecords";//新增检察记录
    public static final String MODIFICATIONOFENTERPRISEINSPECTIONRESULTS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/modificationOfEnterpriseInspectionResults";//修改企业检查结果
    public static final String ENTERPRISESUPERVISIONDETAILS = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/enterpriseSupervisionDetails";//对所有检查过的企业进行循环
    public static final String MODIFYSUPERVISIONANDINSPECTION = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/modifySupervisionAndInspection";
    public static final String QUERYCHECKLIST = SERVICE_DOMAIN + "/appApi/SupervisionAPPController/queryChecklist";
    /**
     * The five recheck-submit URLs below use separate path prefixes for indoor, outdoor, mend and
     * unseen checks. Choosing the wrong constant sends the request to a different controller.
     */
    public static final String CHECKSUBMITINDOORRECHECK=SERVICE_DOMAIN+"/appApi/check/submitIndoorRecheck";
    public static final String SUBMITOUTDOORRECHECK=SERVICE_DOMAIN+"/appApi/checkOutdoor/submitOutdoorRecheck";
    public static final String SUBMITOUTDOORMENDRECHECK=SERVICE_DOMAIN+"/appApi/checkOutdoorMend/submitOutdoorMendRecheck";
    public static final String SUBMITINDOORMENDRECHECK=SERVICE_DOMAIN+"/appApi/check_mend/submitIndoorMendRecheck";
    public static final String UNSEEN_RECHECK_SUBMITINDOORUNSEENRECHECK=SERVICE_DOMAIN+"/appApi/unseen_recheck/submitIndoorUnseenRecheck";
    /**
     * The check, check_mend and unseen_recheck families have parallel endpoints such as
     * getRemarkList. They differ only in the prefix, so GETREMARKLIST,
     * UNSEEN_RECHECK_GETREMARKLIST and CHECKOUTDOOR_GETREMARKLIST are three different URLs.
     */
    public static final String CHECK_GETINDOORINFO=SERVICE_DOMAIN + "/appApi/check/getIndoorInfo";//获取户内整改检查信息
    public static final String CHECK_RECHECKINDOORINFO=SERVICE_DOMAIN + "/appApi/check/recheckIndoorInfo";//获取户内复检信息
    public static final String CHECK_INDOORRECHECKUPDATE=SERVICE_DOMAIN + "/appApi/check/indoorRecheckUpdate";//户内复检
    public static final String GETPROJECTRECHECKINFO=SERVICE_DOMAIN + "/appApi/check/getProjectRecheckInfo";//复检单个检查项目详情
    public static final String CHECK_MEND_GETPROJECTMENDRECHECKINFO=SERVICE_DOMAIN +"/appApi/check_mend/getProjectMendRecheckInfo";
    public static final String UNSEEN_RECHECK_GETREMARKLIST =SERVICE_DOMAIN + "/appApi/unseen_recheck/getRemarkList";
    public static final String UNSEEN_RECHECK_GETINDOORUNSEENINFO=SERVICE_DOMAIN + "/appApi/unseen_recheck/getIndoorUnseenInfo";
    public static final String UNSEEN_RECHECK_GETINDOORUNSEEN=SERVICE_DOMAIN + "/appApi/unseen_recheck/getIndoorUnseen";
    public static final String UNSEEN_RECHECK_INDOOUNSEENRRECHECKUPDATE=SERVICE_DOMAIN +"/appApi/unseen_recheck/indooUnseenrRecheckUpdate";
    public static final String CHECKINDOORLIST=SERVICE_DOMAIN + "/appApi/check/checkIndoorList";//户内整改任务
    public static final String RECHECKINDOORLIST=SERVICE_DOMAIN + "/appApi/check/recheckIndoorList";//户内复检任务
    public static final String CHECK_USER_BINDING=SERVICE_DOMAIN +"/appApi/checkUserBinding";//查看扫码人的绑定信息
    public static final String CHECKMENDGETINDOORMENDINFO=SERVICE_DOMAIN + "/appApi/check_mend/getIndoorMendInfo";
    public static final String INDOORMENDRECHECKUPDATE=SERVICE_DOMAIN + "/appApi/check_mend/indoorMendRecheckUpdate";
    public static final String GETREMARKLIST=SERVICE_DOMAIN + "/appApi/check/getRemarkList";
    public static final String CHECKOUTDOORBINDING=SERVICE_DOMAIN +"/appApi/checkOutdoorBinding";
    public static final String GETOUTDOORLIST=SERVICE_DOMAIN + "/appApi/getOutdoorList";
    public static final String GETOUTDOORMENDLIST=SERVICE_DOMAIN + "/appApi/getOutdoorMendList";
    public static final String CHECKOUTDOORLIST=SERVICE_DOMAIN + "/appApi/checkOutdoor/checkOutdoorList";//室外整改任务列表
    public static final String CHECKOUTDOOR_GETPOINTLIST=SERVICE_DOMAIN + "/appApi/checkOutdoor/getPointList" ;//室外整改隐患点列表(新)
    public static final String CHECKOUTDOOR_GETPOINTINFO=SERVICE_DOMAIN + "/appApi/checkOutdoor/getPointInfo" ;//室外整改隐患点详情
    public static final String CHECKOUTDOOR_POINTPROJECTEDIT=SERVICE_DOMAIN + "/appApi/checkOutdoor/pointProjectEdit" ;//室外整改修改检查项目隐患等级
    public static final String CHECKOUTDOOR_GETREMARKLIST=SERVICE_DOMAIN + "/appApi/checkOutdoor/getRemarkList" ;//室外整改整改操作日志列表
    public static final String CHECKOUTDOOR_POINTRECHECKADD=SERVICE_DOMAIN + "/appApi/checkOutdoor/pointRecheckAdd" ;//室外整改新增隐患点复检
    public static final String CHECKOUTDOOR_OUTDOORRECHECKLIST=SERVICE_DOMAIN + "/appApi/checkOutdoor/outdoorRecheckList" ;//室外整改被驳回的隐患点复检列表
    public static final String CHECKOUTDOOR_REPORTSPECIALPOINTS=SERVICE_DOMAIN + "/appApi/checkOutdoor/reportSpecialPoints" ;//新增特殊情况商超隐患（室外整改）
    public static final String CHECKOUTDOOR_QUERYPOINTINFO=SERVICE_DOMAIN + "/appApi/checkOutdoor/queryPointInfo" ;//获取特殊情况隐患点详情信息（室外整改）
    public static final String CHECKOUTDOORMENDLIST=SERVICE_DOMAIN + "/appApi/checkOutdoorMend/checkOutdoorMendList";//室外整改复检任务列表
    public static final String CHECKOUTDOORMEND=SERVICE_DOMAIN + "/appApi/checkOutdoorMend/getPointMendList";//室外整改复检隐患点列表（步骤一）
    public static final String OUTDOORRECHECKPOINTLIST=SERVICE_DOMAIN + "/appApi/checkOutdoor/outdoorRecheckPointList";//室外整改被驳回的隐患点复检列表接口
    /**
     * The sampling-inspection endpoints come in indoor and outdoor variants under separate
     * prefixes, samplingInspection and outdoorSamplingInspection.
     */
    public static final String OUTDOORSAMPLINGINSPECTION_SELECTOUTDOORAPPINSPECTIONNUM=SERVICE_DOMAIN + "/appApi/outdoorSamplingInspection/selectOutdoorAppInspectionNum";//用户抽检任务
    public static final String OUTDOORSAMPLINGINSPECTION_SELECTOUTDOORLIST=SERVICE_DOMAIN + "/appApi/outdoorSamplingInspection/selectOutdoorList";//室外抽检
    public static final String SELECTOUTDOORAPPINSPECTIONINFO=SERVICE_DOMAIN + "/appApi/outdoorSamplingInspection/selectOutdoorAppInspectionInfo";//室外抽检
    public static final String SELECTUSERGASMETERNOACCURATEWORKER=SERVICE_DOMAIN + "/appApi/selectUserGasMeterNoAccurateWorker";
    public static final String SELECTUSERINFO=SERVICE_DOMAIN + "/appApi/selectUserInfo";
    public static final String SAMPLINGINSPECTION_SELECTINDOORAPPINSPECTIONNUM=SERVICE_DOMAIN + "/appApi/samplingInspection/selectIndoorAppInspectionNum";//质监抽检任务 户内整改质监任务
    public static final String SAMPLINGINSPECTION_SELECTINDOORAPPINSPECTIONINFO=SERVICE_DOMAIN + "/appApi/samplingInspection/selectIndoorAppInspectionInfo";//质监任务抽检详情 户内抽检详情
    public static final String SAMPLINGINSPECTION_SELECTLIST=SERVICE_DOMAIN + "/appApi/samplingInspection/selectList";//质监抽检任务 室外整改质监任务
    public static final String SELECTUSERGASMETERNOACCURATE=SERVICE_DOMAIN + "/appApi/selectUserGasMeterNoAccurate";//精准查询气表接口
    public static final String OUTDOORMENDRECHECKLIST=SERVICE_DOMAIN + "/appApi/checkOutdoorMend/outdoorMendRecheckList";//室外整改复检后续隐患点列表
    public static final String RECHECKINDOORMENDLIST=SERVICE_DOMAIN + "/appApi/check_mend/checkIndoorMendList";//户内复检后续整改任务
    public static final String checkMendRECHECKINDOORMENDLIST=SERVICE_DOMAIN + "/appApi/check_mend/recheckIndoorMendList";//户内复检整改后续隐患点列表
    public static final String CHECKINDOORUNSEENLIST=SERVICE_DOMAIN + "/appApi/unseen_recheck/checkIndoorUnseenList";//户内暗访整改任务列表
    public static final String RECHECKINDOORUNSEENLIST=SERVICE_DOMAIN + "/appApi/unseen_recheck/recheckIndoorUnseenList";//户内暗访复检任务
    public static final String GETPROJECTMENDRECHECKLIST=SERVICE_DOMAIN + "/appApi/check_mend/getProjectMendRecheckList";
    /**
     * All endpoints from here through REPLACEEQUIPMENT share the /appApi/device/ prefix.
     */
    public static final String ACCURATEINQUIRYOFGASMETERNUMBER=SERVICE_DOMAIN + "/appApi/device/accurateInquiryOfGasMeterNumber";//精准查询气表（供气单位）
    public static final String EDITBOUNDUSERINFORMATION=SERVICE_DOMAIN + "/appApi/device/editBoundUserInformation";//修改所绑定的用户信息（供气单位）
    public static final String EQUIPMENTINSTALLATIONVERIFICATION=SERVICE_DOMAIN + "/appApi/device/equipmentInstallationVerification";//设备安装验证（供气单位）
    public static final String QUERYDEVICEDETAILS=SERVICE_DOMAIN + "/appApi/device/queryDeviceDetails";//设备详情（供气单位）
    public static final String SELECTDEVICESLIST=SERVICE_DOMAIN + "/appApi/device/selectDevicesList";//购买设备列表 （供气单位）
    public static final String SELECTDEVICESINFO=SERVICE_DOMAIN + "/appApi/device/selectDevicesInfo";
    public static final String INSTALLATIONRECORDLIST=SERVICE_DOMAIN + "/appApi/device/installationRecordList";// 安装记录（供气单位）
    public static final String QUERYDEVICEREPLACEMENTRECORDS=SERVICE_DOMAIN + "/appApi/device/queryDeviceReplacementRecords";// 设备更换记录（供气单位）
    public static final String QUERYEQUIPMENTGASSECURITYISSUES=SERVICE_DOMAIN + "/appApi/device/queryEquipmentGasSecurityIssues";
    public static final String PROJECTPROGRESS=SERVICE_DOMAIN + "/appApi/device/projectProgress";
    public static final String EQUIPMENTSWITCH=SERVICE_DOMAIN + "/appApi/device/equipmentSwitch";
    public static final String EMPLOYEEQUERYUSERBINDINGRECORD=SERVICE_DOMAIN + "/appApi/device/employeeQueryUserBindingRecord";
    public static final String VERIFICATIONRECORDLIST=SERVICE_DOMAIN + "/appApi/device/verificationRecordList";
    public static final String VERIFICATIONRECORDDETAILS=SERVICE_DOMAIN + "/appApi/device/verificationRecordDetails";
    public static final String VERIFICATIONPERSONNELREVIEWFUNCTION=SERVICE_DOMAIN + "/appApi/device/verificationPersonnelReviewFunction";
    public static final String SECURITYINSPECTIONANDRECTIFICATION=SERVICE_DOMAIN + "/appApi/device/securityInspectionAndRectification";
    public static final String SECURITYINSPECTIONANDACCEPTANCE=SERVICE_DOMAIN + "/appApi/device/securityInspectionAndAcceptance";
    public static final String QUERYSECURITYINSPECTIONANDACCEPTANCE=SERVICE_DOMAIN + "/appApi/device/querySecurityInspectionAndAcceptance";
    public static final String EMPLOYEERECTIFICATIONVERIFICATION=SERVICE_DOMAIN + "/appApi/device/employeeRectificationVerification";
    public static final String EMPLOYEEREPORTSEQUIPMENTMALFUNCTION=SERVICE_DOMAIN + "/appApi/device/employeeReportsEquipmentMalfunction";
    public static final String QUERYDEVICEREPLACEMENTRECORDSBYID=SERVICE_DOMAIN + "/appApi/device/queryDeviceReplacementRecordsById";
    public static final String REPLACEQRCODE=SERVICE_DOMAIN + "/appApi/device/replaceQRCode";
    public static final String QUERYTHELISTOFREPLACEMENTQRCODES=SERVICE_DOMAIN + "/appApi/device/queryTheListOfReplacementQRCodes";
    public static final String CONFIRMATIONOFINSTALLATIONINFORMATION=SERVICE_DOMAIN + "/appApi/device/confirmationOfInstallationInformation";
    public static final String QUERYUSERINFOCHANGERECORDS=SERVICE_DOMAIN + "/appApi/device/queryUserInfoChangeRecords";
    public static final String QUERYUSERBINDINGRECORDS=SERVICE_DOMAIN + "/appApi/device/queryUserBindingRecords";
    public static final String QUERYUSERINSTALLATIONINFORMATION=SERVICE_DOMAIN + "/appApi/device/queryUserInstallationInformation";
    public static final String QUERYDEVICEINFORMATION=SERVICE_DOMAIN + "/appApi/device/queryDeviceInformation";
    public static final String QUERYUSERINFO=SERVICE_DOMAIN + "/appApi/device/queryUserInfo";
    public static final String PERSONALINSTALLATIONSTATISTICS=SERVICE_DOMAIN + "/appApi/device/personalInstallationStatistics";
    public static final String CONSTRUCTIONTEAMSTATISTICS=SERVICE_DOMAIN + "/appApi/device/constructionTeamStatistics";
    public static final String QUERYLOG=SERVICE_DOMAIN + "/appApi/device/queryLog";
    public static final String USERRESERVATIONSERVICE=SERVICE_DOMAIN + "/appApi/device/userReservationService";
    public static final String CHANGEBINDUSERINFO=SERVICE_DOMAIN + "/appApi/device/changeBindUserInfo";
    public static final String REPLACEEQUIPMENT=SERVICE_DOMAIN + "/appApi/device/replaceEquipment";
    public static final String STORAGEDEVICEID=SERVICE_DOMAIN + "/appApi/storageDeviceId";
    public static final String BINDINGUSER=SERVICE_DOMAIN + "/appApi/bindingUser";
    public static final String BINDINGUSERONESELF=SERVICE_DOMAIN + "/appApi/bindingUserOneself";
    /**
     * CHECKOBJECTCLASSIFICATION and the next constant go back to the SupervisionAPPController
     * prefix used by the earlier supervision group.
     */
    public static final String CHECKOBJECTCLASSIFICATION=SERVICE_DOMAIN +"/appApi/SupervisionAPPController/checkObjectClassification";//检查对象
    public static final String CHECKOBJECTCLASSIFICATIONTOOBTAIN=SERVICE_DOMAIN +"/appApi/SupervisionAPPController/checkObjectClassificationToObtain";//检查对象详情
    /**
     * The hazardInspectionPlan endpoints start here. The ones ending in "zhengwu" further down are
     * separate server paths, not aliases.
     */
    public static final String HAZARDINVESTIGATIONLIST =SERVICE_DOMAIN + "/appApi/hazardInspectionPlan/hazardInvestigationList";//隐患排查清单列表
    public static final String NEWHIDDENDANGERINVESTIGATION = SERVICE_DOMAIN + "/appApi/hazardInspectionPlan/newHiddenDangerInvestigation";    //隐患排查清单 新建
    public static final String EDITHIDDENDANGERINVESTIGATION = SERVICE_DOMAIN + "/appApi/hazardInspectionPlan/editHiddenDangerInvestigation";    //隐患排查清单 更改
    public static final String OBTAINHAZARDMANAGEMENTDATA=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/obtainHazardManagementData";//隐患排查详情
    public static final String LISTOFHAZARDINVESTIGATIONPLANS=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/listOfHazardInvestigationPlans";//隐患排查计划详情中的隐患清单
    public static final String LISTOFHIDDENDANGERMANAGEMENT=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/listOfHiddenDangerManagement";//隐患排查管理库
    public static final String DETAILSOFHAZARDINVESTIGATION=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/detailsOfHazardInvestigation";//隐患排查详情 当前隐患状态
    public static final String SUBMITHAZARDMANAGEMENT=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/submitHazardManagement";//修改并提交隐患
    public static final String SUPERVISIONANDAUDIT=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/supervisionAndAudit";//隐患管理中的监督审核
    public static final String DETAILSOFHIDDENDANGERMANAGEMENT=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/detailsOfHiddenDangerManagement";
    /**
     * The riskAssessment endpoints include zhengwu-suffixed variants, which are distinct paths on
     * the same controller.
     */
    public static final String RISKASSESSMENTLIST=SERVICE_DOMAIN +"/appApi/riskAssessment/riskAssessmentList";//风险评估
    public static final String RISKCONTROLLIST=SERVICE_DOMAIN +"/appApi/riskAssessment/riskControlList";//风险管控列表
    public static final String RISKCONTROLLISTZHENGWU=SERVICE_DOMAIN +"/appApi/riskAssessment/riskControlListzhengwu";//风险管控列表
    public static final String RISKCONTROLAUDITZHENGWU=SERVICE_DOMAIN +"/appApi/riskAssessment/riskControlAuditzhengwu";
    public static final String RISKMANAGEMENTDETAILSZHENGWU=SERVICE_DOMAIN +"/appApi/riskAssessment/riskManagementDetailszhengwu";

    public static final String DETAILSOFHIDDENDANGERMANAGEMENTZHENGWU=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/detailsOfHiddenDangerManagementzhengwu";//隐患排查方案中的隐患排查政务端
    public static final String LISTOFHIDDENDANGERMANAGEMENTZHENGWU=SERVICE_DOMAIN +"/appApi/hazardInspectionPlan/listOfHiddenDangerManagementzhengwu";//隐患排查方案中的隐患排查政务端
    public static final String RISKMANAGEMENTDETAILS=SERVICE_DOMAIN +"/appApi/riskAssessment/riskManagementDetails";//风险管控分析管控详情
    public static final String NEWRISKS=SERVICE_DOMAIN +"/appApi/riskAssessment/newRisks";//新增风险告警
    public static final String CHOOSEARESPONSIBLEPERSON=SERVICE_DOMAIN +"/appApi/riskAssessment/chooseAResponsiblePerson";//风险告警
    public static final String RISKCONTROLSUBMISSION=SERVICE_DOMAIN +"/appApi/riskAssessment/riskControlSubmission";//风险告警
    public static final String RISKCONTROLDATA=SERVICE_DOMAIN +"/appApi/riskAssessment/riskControlData";//风险告警
    public static final String EDITRISK=SERVICE_DOMAIN +"/appApi/riskAssessment/editRisk";//风险告警
    public static final String RISKASSESSMENTDETAILS=SERVICE_DOMAIN +"/appApi/riskAssessment/riskAssessmentDetails";//风险告警

    /**
     * These add endpoints each belong to a different check family: check, unseen_recheck and
     * check_mend.
     */
    public static final String PROJECTRECHECKADD=SERVICE_DOMAIN+"/appApi/check/projectRecheckAdd";//户内整改复检
    public static final String UNSEEN_RECHECK_SUBMITUNSEENRECHECK=SERVICE_DOMAIN+"/appApi/unseen_recheck/submitUnseenRecheck";//户内暗访复检后添加隐患
    public static final String PROJECTMENDRECHECKADD=SERVICE_DOMAIN+"/appApi/check_mend/projectMendRecheckAdd";
    public static final String PROJECTRECHECKUNSEENADD=SERVICE_DOMAIN+"/appApi/unseen_recheck/projectRecheckUnseenAdd";//户内复检整改
    public static final String GETINDOORLIST=SERVICE_DOMAIN + "/appApi/getIndoorList";//户内整改任务列表
    public static final String GETINDOORUNSEENLIST=SERVICE_DOMAIN + "/appApi/unseen/getIndoorUnseenList";//户内暗访整改任务列表
    public static final String GETINDOORUNSEENINFO=SERVICE_DOMAIN + "/appApi/unseen/getIndoorUnseenInfo";
    public static final String GETPOINTLIST=SERVICE_DOMAIN + "/appApi/getPointList";
    public static final String GETPOINTMENDLIST=SERVICE_DOMAIN + "/appApi/getPointMendList";//获取需要复检的隐患点
    public static final String GETPOINTMENDINFO=SERVICE_DOMAIN + "/appApi/checkOutdoorMend/getPointMendInfo";

    /**
     * Order and cart endpoints. SHOPPINGCART and SHOPPINGCART_ADD hold an identical URL, so either
     * name reaches the same path.
     */
    public static final String CANCELLATIONOFORDER = SERVICE_DOMAIN + "/appApi/cancellationOfOrder";//订单扫码取消
    public static final String ADDORDER = SERVICE_DOMAIN + "/appApi/addOrder";    //添加新订单
    public static final String ADDCRITICISM = SERVICE_DOMAIN + "/appApi/addCriticism";    //服务评价并指派
    public static final String UPDATEORDER = SERVICE_DOMAIN + "/appApi/updateOrder";    //修改订单
    public static final String GETCOMPANYINFO = SERVICE_DOMAIN + "/appApi/getCompanyInfo";    //查询企业信息
    public static final String SHOPPINGCART = SERVICE_DOMAIN + "/appApi/shoppingCart";    //加入购物车
    public static final String SHOPPINGCART_ADD = SERVICE_DOMAIN + "/appApi/shoppingCart";
    public static final String SHOPPINGCART_LIST = SERVICE_DOMAIN + "/appApi/shoppingCart/list";

    /**
     * The trailing slash expects the phone number or key to be appended as a path segment.
     */
    public static final String GETSMSCODE = SERVICE_DOMAIN + "/appApi/getSmsCode/";    //忘记密码时获取验证码

    public static final String GETNEWSINFO = SERVICE_DOMAIN + "/appApi/getNewsInfo";    //首页 新闻资讯详情
    public static final String GETNOTICECOUNT = SERVICE_DOMAIN + "/appApi/getNoticeCount";
    public static final String GETNOTICELIST = SERVICE_DOMAIN + "/appApi/getNoticeList";
    public static final String GETNOTICEINFO = SERVICE_DOMAIN + "/appApi/getNoticeInfo/";
    /**
     * Unlike most constants, this path is not under /appApi. It still uses SERVICE_DOMAIN as its
     * host.
     */
    public static final String TREESELECT = SERVICE_DOMAIN + "/system/dept/treeselect";    //政务公司接口

    public static final String SELECTUSERGASMETERNO = SERVICE_DOMAIN+"/appApi/selectUserGasMeterNo";    //供气单位质检单位工作人员用户信息接口
    /**
     * The coordinationRecord endpoints for list, details, categories and add share one prefix.
     */
    public static final String COORDINATIONRECORD_LIST = SERVICE_DOMAIN + "/appApi/coordinationRecord/list";    //协同记录列表
    public static final String COORDINATIONRECORD_GETINFO = SERVICE_DOMAIN + "/appApi/coordinationRecord/getInfo";    //协同记录详情
    public static final String COORDINATIONRECORD_TYPE = SERVICE_DOMAIN + "/appApi/coordinationRecord/type";    //协同记录新建选择分类

    public static final String COORDINATIONRECORD_ADD = SERVICE_DOMAIN + "/appApi/coordinationRecord/add";    //协同记录新建

    /**
     * The lineApp endpoints for check items, corridors and hazard points. LINEAPP_LIST and
     * SELECT_LIST are different paths.
     */
    public static final String OUTDOORPROJECLIST = SERVICE_DOMAIN + "/appApi/lineApp/outdoorProjeclist";    //检查项列表
    public static final String SELECT_LIST = SERVICE_DOMAIN + "/appApi/lineApp/select_list";    //廊带列表
    public static final String LINEAPP_ADD = SERVICE_DOMAIN + "/appApi/lineApp/add";    //新增线路(廊带)
    public static final String POINTLIST = SERVICE_DOMAIN + "/appApi/lineApp/pointList";    //隐患点列表
    public static final String LINEAPP_ADDPOINT = SERVICE_DOMAIN + "/appApi/lineApp/addPoint";    //新增隐患点
    public static final String LINEAPP_LIST = SERVICE_DOMAIN + "/appApi/lineApp/list";

    /**
     * Both of these sit directly under the server root, outside /appApi.
     */
    public static final String UPDATEVERSION = SERVICE_DOMAIN + "/updateVersion";    //检查版本更新
    public static final String GETDISTANCE = SERVICE_DOMAIN + "/getDistance";    //两地之间的里程计算
    public static final String INDOORADD = SERVICE_DOMAIN + "/appApi/indoorAdd";    //新增客厅隐患点
    public static final String INDOORUPDATE = SERVICE_DOMAIN + "/appApi/indoorUpdate";    //修改室内项目隐患等级
    /**
     * GETINDOORINFO, GETINDOORMENDINFO and INDOORMENDUPDATE end in "/", so the record id is
     * concatenated onto the path.
     */
    public static final String GETINDOORINFO = SERVICE_DOMAIN + "/appApi/getIndoorInfo/";    //获取隐患隐患点详情
    public static final String GETINDOORSYSLIST = SERVICE_DOMAIN + "/appApi/getIndoorSysList";    //获取户内整改检查项目列表,根据检查单id
    public static final String PROJECTADD = SERVICE_DOMAIN + "/appApi/projectAdd";    //根据检查子项目id, 获取检查子项目提示项并新增
    public static final String GETINDOORMENDLIST = SERVICE_DOMAIN + "/appApi/getIndoorMendList";    //获取户内项目隐患点
    public static final String GETINDOORMENDINFO = SERVICE_DOMAIN + "/appApi/getIndoorMendInfo/";    //获取户内项目隐患隐患点详情
    public static final String INDOORMENDUPDATE = SERVICE_DOMAIN + "/appApi/indoorMendUpdate/";    //确认复检户内项目详情
    public static final String PROJECTMENDADD = SERVICE_DOMAIN + "/appApi/projectMendAdd";    //根据隐患点id，提交新的检查项目或提示项
    public static final String INDOORUNSEENADD = SERVICE_DOMAIN + "/appApi/unseen/indoorUnseenAdd";    //暗访整改新增隐患点
    public static final String OUTDOORADD = SERVICE_DOMAIN + "/appApi/outdoorAdd";
    /**
     * SUBMITOUTDOOR and SUBMITOUTDOORMEND also end in "/" and expect an id appended after them.
     */
    public static final String SUBMITOUTDOOR = SERVICE_DOMAIN + "/appApi/submitOutdoor/";
    public static final String SUBMITOUTDOORMEND = SERVICE_DOMAIN + "/appApi/submitOutdoorMend/";
    public static final String POINTADD = SERVICE_DOMAIN + "/appApi/pointAdd";    //重点区域新增隐患点
    public static final String POINTEDIT = SERVICE_DOMAIN + "/appApi/pointEdit";    //修改检查项目隐患等级
    public static final String POINTMENDADD = SERVICE_DOMAIN + "/appApi/pointMendAdd";    //室外整改新增复检
    public static final String POINTPROJECTMENDEDIT = SERVICE_DOMAIN + "/appApi/checkOutdoorMend/pointProjectMendEdit";    //修改复检检查项目隐患等级
    public static final String POINTMENDEDIT = SERVICE_DOMAIN + "/appApi/pointMendEdit";    //修改复检检查项目隐患等级
    public static final String POINTMENDRECHECKADD = SERVICE_DOMAIN + "/appApi/checkOutdoorMend/pointMendRecheckAdd";    //新增复检中复检
    public static final String REPORTSPECIALPOINTS = SERVICE_DOMAIN + "/appApi/reportSpecialPoints";
    /**
     * The device binding endpoints come in a user variant and a staff variant with different final
     * segments.
     */
    public static final String BINDDEVICE=SERVICE_DOMAIN + "/appApi/device/bindDevice";
    public static final String BINDDEVICESTAFF=SERVICE_DOMAIN + "/appApi/device/bindDevicestaff";

    public static final String GETBUSINESSOUTLETSLIST = SERVICE_DOMAIN + "/appApi/getBusinessOutletsList";
    public static final String GETGASSTOVE = SERVICE_DOMAIN + "/appApi/getGasStove";
    public static final String GETMOUNTINGSLIST = SERVICE_DOMAIN + "/appApi/getMountingsList";
    /**
     * GETMOUNTINGSINFO ends in "/", so the mounting id follows as a path segment.
     */
    public static final String GETMOUNTINGSINFO = SERVICE_DOMAIN + "/appApi/getMountingsInfo/";
    public static final String PROBLEMFEEDBACK = SERVICE_DOMAIN + "/appApi/problemFeedback";
    public static final String WEIXINSHARE = SERVICE_DOMAIN + "/appApi/weixinshare";
    /**
     * The area list is served from a path outside /appApi. getaddress below sends parentCode to it
     * as a query parameter.
     */
    public static final String CNAREA_LIST = SERVICE_DOMAIN + "/qualifications/cnarea/list";    //省市区地址列表

    /**
     * These static page addresses are absolute and are not built from SERVICE_DOMAIN, so changing
     * the server property does not move them.
     */
    public static final String FUWU = "http://www.provider.example/fuwu_gaocheng.html";
    public static final String YINSI = "http://www.provider.example/yinsi_gaocheng.html";
    public static final String HELPDESCRIPTION = "http://appdata.helpdocs.example/";

    /**
     * WEB is a separate base for the web pages. It ends in "/", so each page constant just appends
     * its name.
     */
    public static final String WEB = "http://203.0.113.10:10002/";
    public static final String WEB_MOTORSTATION = WEB + "MotorStation";
    public static final String WEB_PARK = WEB + "Park";
    public static final String WEB_REALTIMEROADSTATUS = WEB + "RealTimeRoadStatus";
    public static final String WEB_TRAINSTATION = WEB + "TrainStation";
    public static final String WEB_Tax = WEB + "Tax";
    /**
     * This entry and WEB_gongjijin already contain a query string, so any further parameter has to
     * be added with "&", not "?".
     */
    public static final String WEB_etc = WEB + "etc?type=2";
    public static final String WEB_gongjijin = WEB + "gongjijin?type=2";
    public static final String WEB_shebao = WEB + "shebao";
    public static final String WEB_weizhang = WEB + "weizhang";
    public static final String WEB_yibao = WEB + "yibao";
    public static final String WEB_zhengxin = WEB + "zhengxin";

    //常量字符串
    private static final String token = "token";

    /**
     * Lazily created by getInstance. It is the only instance, because the constructor is private.
     */
    private static BusinessHttpReqUtils mInstance;

    /**
     * Private, so an instance can only be obtained through getInstance.
     */
    private BusinessHttpReqUtils() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both passed the outer check from each
     * creating an instance.
     */
    public static BusinessHttpReqUtils getInstance() {
        if (mInstance == null) {
            synchronized (BusinessHttpReqUtils.class) {
                if (mInstance == null) {
                    mInstance = new BusinessHttpReqUtils();
                }
            }
        }
        return mInstance;
    }


    /**
     * 退出登录
     */
    public void logout() {
        // Posts to /appApi/logout with no body or parameters. Both outcomes are written to the
        // local log through insertLog.
        AsyncHttpUtils.getInstance().post(SERVICE_DOMAIN + "/appApi/logout", new TextHttpResponseHandler() {
            // On a transport or HTTP failure, only a log entry is made, so the cached login user
            // and the push alias are left as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ZyUtils.getInstance().insertLog("logout", "onFailure statusCode = " + statusCode + ", responseString = " + responseString);
            }

            // Runs on a response the HTTP layer treats as successful. The status code is still
            // checked before any local state is cleared.
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                ZyUtils.getInstance().insertLog("logout", "onSuccess statusCode = " + statusCode + ", responseString = " + responseString);

                // Only a 200 status clears the push alias, using sequence number 0, and sets the
                // cached login user to null. A different success status leaves the session data in
                // place.
                if (statusCode == 200) {
                    JPushInterface.deleteAlias(BaseApplication.getContext(), 0);
                    BaseApplication.updateLoginUserInfo(null);
                }
            }
        });
    }


    /**
     * APP自动登录
     */
    public void autoPwdLogin(Context context) {
        // No request is sent here. It reads the cached user, clears it by passing null to
        // updateLoginUserInfo, logs the result of isValidLogin afterwards, and then calls
        // onConnectionConflict on the application class.
        BaseApplication.getLoginUserInfo();
        BaseApplication.updateLoginUserInfo(null);
        Log.e("autoPwdLogin: ",BaseApplication.isValidLogin()+"");
        BaseApplication.onConnectionConflict();
    }




    /**
     * 登录
     */
    public void requestLogin(final Context context, String userName, String pwd, final TextHttpResponseHandler callback) {
        // Only the user name is logged. The password is never passed to insertLog.
        ZyUtils.getInstance().insertLog("requestLogin", "userName = " + userName);

        // Both fields must be non-empty. Otherwise a toast is shown and the method returns without
        // a request and without calling the callback, so a caller waiting on the callback gets
        // nothing back.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(pwd)) {

            // The JSON body uses the keys "username" and "password" and is sent with postJson to
            // /appApi/login.
            JSONObject paramObj = new JSONObject();
            try {
                paramObj.put("username", userName);
                paramObj.put("password", pwd);
            } catch (JSONException e) {

            }

            // The caller's handler is not passed on directly. This wrapper decides, from the
            // parsed body, whether to report success or failure.
            AsyncHttpUtils.getInstance().postJson(context, SERVICE_DOMAIN + "/appApi/login", paramObj, new TextHttpResponseHandler() {
                // An HTTP success does not by itself mean the login succeeded. The outcome depends
                // on the code field of the parsed LoginResp.
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    ZyUtils.getInstance().insertLog("requestLogin", "onSuccess statusCode = " + statusCode + ", response = " + responseString);

                    // parseJsonObj returns null when the body is empty or cannot be mapped to
                    // LoginResp. That lets the branches below tell an unreadable reply apart from
                    // a server-side rejection.
                    LoginResp ret = parseJsonObj(responseString, LoginResp.class);
                    // Success requires the code field inside the body to equal 200. For example,
                    // HTTP 200 with a body code of 500 falls through to the final else branch and
                    // is reported as a failure.
                    if (ret != null && ret.code == 200) {
                        if (callback != null) {
                            callback.onSuccess(statusCode, headers, responseString);
                        }
                    } else if (ret == null) {
                        if (callback != null) {
                            callback.onFailure(-1, headers, "", new Throwable( "登陆失败"));
                        }
                    } else if (ret.code==401||ret.code==502){
                        ToastUtils.show(ret.msg);
                        getInstance().autoPwdLogin(context.getApplicationContext());
                        if (callback != null) {
                            callback.onFailure(-1, headers, "", new Throwable( "登陆失败"));
                        }
                    } else {
                        ToastUtils.show(ret.msg);
                        if (callback != null) {
                            callback.onFailure(-1, headers, "", new Throwable( "登陆失败"));
                        }
                    }
                }

                // A network or HTTP-level failure shows a fixed network toast. It then forwards
                // the original status, headers, body and throwable to the callback unchanged.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    ZyUtils.getInstance().insertLog("requestLogin", "onFailure response = " + responseString);
                    ToastUtils.show( "登录失败：请查看网络管理设置");
                    if (callback != null) {
                        callback.onFailure(statusCode, headers, responseString, throwable);
                    }
                }
            });
        } else {
            ToastUtils.show("请完善登录信息");
        }
    }

    /**
     * Banner
     */
    public void getbanner(Context context, int position, final TextHttpResponseHandler callback){
        // The query string is built from position. For example, position 2 gives "position=2",
        // which getwenhao receives together with the banner URL.
        ZyUtils.getInstance().insertLog("requestLoginUserInfo", "start");
        Log.e("requestLoginUserInfo: ","start");
        AsyncHttpUtils.getInstance().getwenhao(SERVICE_DOMAIN + "/appApi/banner", "position="+position, callback);
    }

    /**
     * 获取重新登录后，当前用户信息,主要是获取当前登录用户部门id和部门名称
     */
    public void requestLoginUserInfo(Context context,TextHttpResponseHandler callback){
        // A plain GET with no parameters. The response goes straight to the caller's handler.
        AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/getUserInfo", callback);
    }

    /**
     * 显示户内整改点详情
     */
    public void requestIndoorCheckItemListInfo(String indoorId, TextHttpResponseHandler callback) {
        // When there is no network or indoorId is empty, the method returns silently and the
        // callback is never invoked. The other id-based requests below follow the same pattern.
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(indoorId)) {
                RequestParams rp = new RequestParams();
                // The value is sent under the query key "indoorId" to /appApi/getProjectList.
                rp.add("indoorId", indoorId);
                AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/getProjectList", rp, callback);
            }
        }
    }
    /**
     * 户内整改点签字后勾选检查项目
     */
    public void requestIndoorgetProjectMendListInfo(String indoorId, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(indoorId)) {
                RequestParams rp = new RequestParams();
                // The argument is named indoorId but is sent under the key "recordId". The server
                // reads it by that key.
                rp.add("recordId", indoorId);
                AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/getProjectMendList", rp, callback);
            }
        }
    }

    /**
     * 户内复检被复检时查看检查项目
     */
    public void requestIndoorgetProjectRecheckList(String indoorId, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(indoorId)) {
                RequestParams rp = new RequestParams();
                // Here the same kind of argument is sent under "indoorRecheckId" to the
                // check/getProjectRecheckList path.
                rp.add("indoorRecheckId", indoorId);
                AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/check/getProjectRecheckList", rp, callback);
            }
        }
    }
    /**
     * 户内复检被复检时查看复检检查项目
     */
    public void requestIndoorgetProjectMendRecheckList(String indoorId, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(indoorId)) {
                RequestParams rp = new RequestParams();
                // Sent as "recordRecheckId" to the GETPROJECTMENDRECHECKLIST constant, not to an
                // inline path.
                rp.add("recordRecheckId", indoorId);
                AsyncHttpUtils.getInstance().get(GETPROJECTMENDRECHECKLIST, rp, callback);
            }
        }
    }

    /**
     * 户内整改扫码资格验证
     */
    public void postZixingUserInfo(String id,String type,TextHttpResponseHandler callback){
        if (ZyUtils.getInstance().isNetConnected()) {
            // Both id and type must be non-empty, as well as the network being up. If either check
            // fails, the callback is not called.
            if (!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(type)) {
                // The query is written into the URL by hand. Each value goes through Uri.encode,
                // so an id of "a b&c" becomes "a%20b%26c" and cannot break the query.
                AsyncHttpUtils.getInstance().post(CHECK_USER_BINDING+"?qrcodeId="+Uri.encode(id)+"&type="+Uri.encode(type), callback);
            }
        }
    }

    /**
     * 户内暗访复检后显示复检任务列表勾选检查项目
     */
    public void requestunseenRecheckId(String unseenRecheckId, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(unseenRecheckId)) {
                RequestParams rp = new RequestParams();
                // Sent under the key "unseenRecheckId" to the unseen_recheck project list path.
                rp.add("unseenRecheckId", unseenRecheckId);
                AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/unseen_recheck/getProjectRecheckUnseenList", rp, callback);
            }
        }
    }



    /**
     * 户外隐患点中获取项目子项目
     */
    public void requestOutdoorCheckItemListInfo(String lineId, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(lineId)) {
                // The id becomes the last path segment. For example, lineId "12" requests
                // SERVICE_DOMAIN + "/appApi/getLineProject/12".
                AsyncHttpUtils.getInstance().get(SERVICE_DOMAIN + "/appApi/getLineProject/" + lineId, callback);
            }
        }
    }

    /**
     * 户外隐患点中获取项目子项目
     */
    public void requestOutdoorPointCheckItemListInfo(String lineId,String isitspecial, TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(lineId)) {
                // Only lineId is checked for emptiness. The query is joined by plain
                // concatenation, so lineId "7" with isitspecial "1" gives
                // "reportedId=7&isitspecial=1".
                AsyncHttpUtils.getInstance().getwenhao(SERVICE_DOMAIN + "/appApi/getPointInfo", "reportedId=" + lineId+"&isitspecial="+isitspecial, callback);
            }
        }
    }

    /**
     * 户外隐患点中复检后子项目
     */
    public void requestOutdoorPointMeedListInfo(String lineId,String isitspecial , TextHttpResponseHandler callback) {
        if (ZyUtils.getInstance().isNetConnected()) {
            if (!TextUtils.isEmpty(lineId)) {
                // This builds the same query shape as the point-info request, but sends it to
                // getPointMendInfo.
                AsyncHttpUtils.getInstance().getwenhao(SERVICE_DOMAIN + "/appApi/getPointMendInfo", "reportedId=" + lineId+"&isitspecial="+isitspecial, callback);
            }
        }
    }

    /**
     * 根据上级区域编码获取地址列表
     */
    public void getaddress(String parentCode, TextHttpResponseHandler callback) {
        // Only network state is checked. parentCode is sent whether or not it is empty.
        if (ZyUtils.getInstance().isNetConnected()) {
                RequestParams rp = new RequestParams();
                // This method uses put rather than add, unlike the id-based requests above. The
                // single key is "parentCode".
                rp.put("parentCode", parentCode);
                AsyncHttpUtils.getInstance().get(CNAREA_LIST, rp, callback);
        }
    }

    /**
     * 抽检已覆盖用户查询
     */
    public void requestverificationRecordDetails(String qrCodeId, TextHttpResponseHandler callback) {
        // No network or emptiness check is done. The query is built as "qrCodeId=" followed by the
        // raw value.
        AsyncHttpUtils.getInstance().getwenhao(VERIFICATIONRECORDDETAILS, "qrCodeId="+qrCodeId, callback);
    }

    /**
     * 室外信道检查项目列表
     */
    public void requestOutdoorProjeclist(String isType, TextHttpResponseHandler callback) {
        // isType takes the slot that holds a full "key=value" query string in the other getwenhao
        // calls, so the caller supplies the whole query text.
        AsyncHttpUtils.getInstance().getwenhao(OUTDOORPROJECLIST, isType, callback);

    }

    /**
     * 上传图片
     */
    public void uploadFile(File file, TextHttpResponseHandler callback){
        // Every upload attempt is logged under the "devuser" tag before the file is checked.
        ZyUtils.getInstance().insertLog("devuser", "uploadFile start");
        // A null or missing file is only logged. No request is made and the callback is not
        // invoked.
        if(file != null && file.exists()){
            RequestParams rp = new RequestParams();
            try {
                // The file is sent as the multipart part named "file". A FileNotFoundException is
                // only logged, and the upload call after the try block still runs.
                rp.put("file", file);
            } catch (FileNotFoundException e) {
                ZyUtils.getInstance().insertLog("devuser", "uploadFile e = " + e.toString());
            }
            AsyncHttpUtils.getInstance().uploadFile(SERVICE_DOMAIN + "/appApi/common/upload", rp, callback);
        }else{
            ZyUtils.getInstance().insertLog("devuser", "uploadFile 文件不存在");
        }
    }

    /**
     * 保存token
     */
    public void saveToken(String data) {
        // Empty or null input is ignored, so a stored token is never overwritten with an empty
        // one. A valid token is written to both SharedPreferences and MMKV, while getToken reads
        // only from MMKV.
        if (!TextUtils.isEmpty(data)) {
            SharedPreferencesUtil.saveStringData(token, data);
            MMKVUtil.getInstance().saveStringToMMKV(token, data);
        }
    }

    /**
     * 获取用户类型
     */
    public String getUserType() {
        // Returns an empty string when no "userType" entry exists in MMKV. This class never writes
        // that key itself.
        return  MMKVUtil.getInstance().readStringFromMMKV("userType", "");
    }



    /**
     * 获取保存的token
     */
    public String getToken() {

        // Returns an empty string when saveToken has not yet stored a token.
        return MMKVUtil.getInstance().readStringFromMMKV(token, "");
    }
    /**
     * Unlike saveToken, nothing is checked before writing, so an empty value replaces any stored
     * phone code in both stores.
     */
    public void setPhoneCode(String getPhoneCode){
            SharedPreferencesUtil.saveStringData("getPhoneCode", getPhoneCode);
            MMKVUtil.getInstance().saveStringToMMKV("getPhoneCode", getPhoneCode);
    }
    public String getPhoneCode(){
        // Reads only the MMKV copy, with an empty string when nothing has been saved.
        return MMKVUtil.getInstance().readStringFromMMKV("getPhoneCode", "");
    }

    /**
     * 将string转换为T
     */
    public <T> T parseJsonObj(String str, Class<T> cls) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // A new Gson instance is made on each call. Malformed JSON or a type mismatch is
            // caught and returned as null, so callers see the same null for bad input as for empty
            // input.
            return new Gson().fromJson(str, cls);
        } catch (Exception e) {
            return null;
        }
    }
}
