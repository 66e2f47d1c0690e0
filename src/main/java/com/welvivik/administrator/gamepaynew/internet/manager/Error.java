/*
 * Maps a server error code, held in the Error field, to a user-facing message and records whether
 * a login-related case applies. getError compares the code against a fixed set of names. It
 * returns the matching message, or an empty string for unknown codes and for codes that have no
 * message, and it sets isSkip as a side effect. isSkip is only meaningful after getError, because
 * each call to getError first resets it to false.
 */
package com.welvivik.administrator.gamepaynew.internet.manager;

public class Error{
    private String Error;
    private boolean isSkip;

    public Error(){
    }

    public Error(String error) {
        Error = error;
    }

    public String getError() {
        String result="";
        // Reset here so that a flag from an earlier code does not survive. For example,
        // LoginStateError followed by setError("Success") and then getError leaves isSkip false.
        isSkip = false;
        if("Success".equals(Error)){
            result = "成功";
        }else if("Error ".equals(Error)){
            result = "";
        }else if("ServicerError".equals(Error)){
            result="";
        }else if("PostError".equals(Error)){
            result="";
        }else if("InvalidAccessError".equals(Error)){
            result = "";
        }else if("UploadDataError".equals(Error)){
            result = "数据异常！";
        }else if("OperateError".equals(Error)){
            result = "操作失败请检查您提交的信息！";
        } else if ("CodeError".equals(Error)) {
            result = "验证码错误";
        } else if ("UserStateCancelError".equals(Error)) {
            result = "用户状态异常，已经被注销！";
        } else if ("UserNothingness".equals(Error)) {
            result="用户账号密码错误！";
        } else if ("LoginStateError".equals(Error)) {
            // Only LoginStateError, MachineNoError and LoginNoError set isSkip to true.
            isSkip= true;
            result = "您的账号已在其他手机登录，如果不是本人操作请尽快修改密码！";
        } else if ("MachineNoError".equals(Error)) {
            isSkip = true;
            result = "您的账号已在其他手机登录，如果不是本人操作请尽快修改密码！";
        }else if ("LoginNoError".equals(Error)) {
            isSkip =true;
            result = "您的账号登录异常，请重新登录！";
        }else if("PictureUploadError".equals(Error)){
            result = "";
        }else if("SignInRepeat".equals(Error)){
            result = "已经签到！";
        }else if("TelError".equals(Error)){
            result="电话号码错误！";
        }else if("SecurityError".equals(Error)){
            result="密保错误！";
        }else if("StockLow".equals(Error)){
            result="库存不足！";
        }else if("UserNameSensitivity".equals(Error)){
            result="您的用户名包含敏感字符，请重新修改后提交 ! ";
        }else if("InjectionOrderFail".equals(Error)){
            result = "账户充值失败！";
        }else if ("PwdError".equals(Error)){
            result = "支付密码错误！";
        }else if ("BalanceLow".equals(Error)){
            result = "余额不足！";
        }else if ("StarLow".equals(Error)){
            result = "抵用券不足！";
        }else if ("GenerateOrderFail".equals(Error)){
            result = "订单生成失败！";
        }

        // An unmatched or null code returns the empty string, since equals is called on the
        // literals rather than on the field.
        return result;
    }

    public boolean isSkip() {
        return isSkip;
    }

    public void setSkip(boolean skip) {
        isSkip = skip;
    }

    public void setError(String error) {
        Error = error;
    }
}
