/*
 * Turns a mini app into the AppLoadResult that the callback receives on success. A shell-type app
 * gets a result built in memory from its H5 URL. Any other app has its framework and app package
 * files walked into virtual-URL maps, and each package's appConfig.json is read when present.
 * Failures call controller.moveToError with a code and end the step. Success calls onSuccess and
 * then controller.finish, unless the callback reports itself inactive, in which case
 * moveToContinue is called instead. Performance chain points are recorded around the work.
 */
package app.prepare.step;

import android.os.Bundle;

import app.bridge.ProxyFactory;
import app.bridge.config.BridgeConstants;
import app.cache.PackageCleaner;
import app.cache.JsonHelper;
import app.config.prepare.PrepareCallbackParam;
import app.config.prepare.PrepareParam;
import app.util.LogUtils;

import com.cloud.tmc.integration.model.AppModel;
import com.cloud.tmc.integration.model.MiniAppConfigModel;
import com.cloud.tmc.integration.permission.proxy.AuthenticationProxy;
import com.cloud.tmc.integration.structure.AppLoadResult;
import com.cloud.tmc.kernel.constants.MiniAppType;
import com.cloud.tmc.kernel.log.TmcLogger;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PerformanceAnalyseProxy;
import com.cloud.tmc.kernel.proxy.performanceanalyse.PointAnalyseType;
import com.cloud.tmc.kernel.resource.IPackageResourceManager;
import com.cloud.tmc.miniapp.prepare.controller.PrepareController;
import com.cloud.tmc.miniapp.prepare.steps.PrepareException;
import com.cloud.tmc.miniapp.prepare.steps.StepType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StartStep extends AbstractPrepareStep {

    @Override
    public StepType getType() {
        return StepType.START;
    }

    /**
     * Errors found here are reported through controller.moveToError and a plain return rather than
     * a throw, so the caller learns the outcome from the controller and callback.
     */
    @Override
   public void execute(PrepareController controller,
                        PrepareParam param,
                        PrepareCallback callback) throws PrepareException {
        // Stays null until a result is built; the null check further down catches a shell build
        // that threw.
        PrepareCallbackParam p =null;
        // One bundle tags all three chain records: type "app" and the chain id from extras key
        // uniqueChainID, or "-1" when that key is absent.
        Bundle m=new Bundle();
        m.putString(BridgeConstants.typeKey,"app");
        m.putString(BridgeConstants.chainIdKey,param.getExtras().getString("uniqueChainID","-1"));
        // Closes the previous chain and opens the start chain before any work; the start chain is
        // closed again only on the success path.
        ProxyFactory.get(PerformanceAnalyseProxy.class).record(PointAnalyseType.POINT_CHAIN_END,BridgeConstants.previousChain,m);
        ProxyFactory.get(PerformanceAnalyseProxy.class).record(PointAnalyseType.POINT_CHAIN_START,BridgeConstants.startChain,m);
       super.execute(controller,param,callback);
        // Shell apps read no files, set no permissions, report no progress and write no cache
        // update.
        if(param.getAppModel().getAppinfoCategoryType()==MiniAppType.SHELL.getType()){
            LogUtils.warn(TAG,"startStep 创建minishell app config");
            try {
                AppLoadResult appLoadResult = new AppLoadResult();
                MiniAppConfigModel model=new MiniAppConfigModel();
                model.launchParams=new HashMap<>();
                // The page list holds only the H5 URL, which is also used as mainHtmlUrl, and the
                // same config model serves as both app and framework config.
                List<String> payload = new ArrayList<>();
                payload.add(param.getAppModel().getExtend().getH5Url());
                model.pages=payload;
                appLoadResult.appConfigModel =model ;
                appLoadResult.appType = "WEB_TINY" ;
                appLoadResult.appVersion= param.getAppModel().getDeployVersion();
                // Shell results carry a fixed framework model with id "100000" and version "0.0.0"
                // instead of the one in param.
                AppModel frameWorkModel=new AppModel();
                frameWorkModel.setAppId("100000");
                frameWorkModel.setDeployVersion("0.0.0");
                frameWorkModel.setDeveloper("0");
                frameWorkModel.setPackageSize("0");
                frameWorkModel.setPackageUrl("");
                frameWorkModel.setPackageUrl_MD5("");
                appLoadResult.frameWorkModel=frameWorkModel;

                appLoadResult.frameworkConfigModel = model;
                appLoadResult.htmlMap = new HashMap<>();
                appLoadResult.mainHtmlUrl =  param.getAppModel().getExtend().getH5Url();
               p = new PrepareCallbackParam(param);
                p.result =appLoadResult;
            }
            catch (Throwable th){
                // Any failure while building, such as getExtend returning null, leaves p null, and
                // that is reported below as error "8".
                p=null;
            }
        }
        else {
        LogUtils.warn(TAG,"startStep 创建normal app config");
        AppModel appModel = param.getAppModel();
        // Permissions are registered with the authentication proxy only when the list is non-null.
        if(appModel.getPermissions()!=null){
        ProxyFactory.get(AuthenticationProxy.class).setPermissionModel(appModel.getAppId(), appModel.getPermissions());
        }
        // Progress jumps straight to 100 before any file is read.
        callback.onProgress(100);
        // The third argument is the app id plus "_used", e.g. "abc_used" for app "abc".
        AppCacheUpdater.updateAppModel(param.getCacheDir(),appModel,appModel.getAppId()+"_used");
        // appMap and frameworkMap map bare file names to virtual URLs for one package each.
        // htmlMap gathers HTML files from both, framework first, so an app file with the same name
        // replaces the framework entry.
        Map<String, String> appMap = new HashMap<>();
        HashMap<String, String> frameworkMap=new HashMap<>();
        HashMap<String, String> htmlMap=new HashMap<>();
        IPackageResourceManager iPackageResourceManager = ProxyFactory.get(IPackageResourceManager.class);
        // Block grouping the framework and app file loading; any error reported here ends the
        // step.
        {
            try {
                List<File> frameWorkFiles = fileManager.listFilesInDir(param.getFrameworkModel());
                // A null or empty framework listing clears that package from the cache and reports
                // error "4", then the step stops.
                if(frameWorkFiles==null || frameWorkFiles.isEmpty()){
                    PackageCleaner.INSTANCE.clean(param.getCacheDir(), param.getFrameworkModel());
                    controller.moveToError(new PrepareException("4","frameworkzip error"));
                    // an empty framework package ends the step, no result is built
                    return;
                }
                loadFilesRecursively(param.getFrameworkModel(),frameWorkFiles,frameworkMap,htmlMap,iPackageResourceManager,"");
            }catch (Throwable th) {
                controller.moveToError(new PrepareException("4","frameworkzip error"));
                TmcLogger.debug(TAG, "请先下载框架包资源文件：");
                return;
            }
        try {
            List<File> filesInDir = fileManager.listFilesInDir(appModel);
            // The app package follows the same rule as the framework: a null or empty listing
            // clears it from the cache and fails with "4".
            if(filesInDir==null || filesInDir.isEmpty()){
                PackageCleaner.INSTANCE.clean(param.getCacheDir(), appModel);
                controller.moveToError(new PrepareException("4","miniappzip error"));
                return;
            } else {
                loadFilesRecursively(appModel,filesInDir,appMap,htmlMap,iPackageResourceManager,"");
            }
        }catch (Throwable th) {
            // Load failures in the app package use a different message from the empty-listing
            // case.
            controller.moveToError(new PrepareException("4","Resource file error"));
            TmcLogger.debug(TAG, "资源文件出错");
            return;
        }
        }

        AppLoadResult appLoadResult = new AppLoadResult();
        appLoadResult.appVersion= appModel.getDeployVersion();
        // Normal apps get a fixed main HTML URL, while shell apps use their H5 URL.
        appLoadResult.mainHtmlUrl =  "https://100000.miniapp.host.example/index.html";

            try {
                // The lookup uses the bare file name, so an appConfig.json anywhere in the tree
                // matches, and the last one visited wins. When absent, appConfigModel stays unset
                // and no error is raised; only a read or parse failure fails with "8".
                String appConfigPath = appMap.get("appConfig.json");
                if (null != appConfigPath) {
                    String filePath = iPackageResourceManager.getFilePath(appConfigPath);

                    // 访问 appconfig文件
                    String configString = fileManager.readFile2String(filePath);
                    MiniAppConfigModel appConfigModel = JsonHelper.INSTANCE.fromJson(configString, MiniAppConfigModel.class);
                    appLoadResult.appConfigModel = appConfigModel;
                }
            }catch (Throwable th){
                TmcLogger.debug(TAG, "appConfig不存在：");
                controller.moveToError(new PrepareException("8","appConfig.json error"));
                return;

            }

        try {
            // Same lookup on the framework map, with the result stored as frameworkConfigModel.
            String appConfigPath = frameworkMap.get("appConfig.json");
            if (null != appConfigPath) {
                String filePath = iPackageResourceManager.getFilePath(appConfigPath);

                // 访问 appconfig文件
                String configString = fileManager.readFile2String(filePath);
                MiniAppConfigModel frameWorkConfigModel = JsonHelper.INSTANCE.fromJson(configString, MiniAppConfigModel.class);
                appLoadResult.frameworkConfigModel = frameWorkConfigModel;
            }}catch (Throwable th){
            controller.moveToError(new PrepareException("8","frameworkConfig.json error"));
            TmcLogger.debug(TAG, "frameworkConfig 不存在：");
            return;
        }
        appLoadResult.htmlMap = htmlMap;
        appLoadResult.appType = "WEB_TINY";
        // The framework model comes from param here, not the fixed one used for shell apps.
        appLoadResult.frameWorkModel=param.getFrameworkModel();
        // Built only when no moveToError call above was reached, so p is never null on this branch.
        p = new PrepareCallbackParam(param);
            p.result = appLoadResult;
            p = new PrepareCallbackParam(param);
            p.result = appLoadResult;
        }
        // Null can reach here only from the shell branch, when its build threw.
        if(p==null){
            controller.moveToError(new PrepareException("8","create PrepareCallbackParam fail"));
            return;
        }
        // An inactive callback defers instead of failing: moveToContinue is called, and neither
        // onSuccess, finish nor the start chain end runs.
        if (!callback.isActive()) {
            TmcLogger.warn(TAG, "Activity is background, start not allowed");
            controller.moveToContinue();
            return;
        }
        // Closes the start chain opened at the top, using the same bundle.
        ProxyFactory.get(PerformanceAnalyseProxy.class).record(PointAnalyseType.POINT_CHAIN_END,BridgeConstants.startChain,m) ;

        // The callback receives the result and controller first; finish follows only after
        // onSuccess returns.
        callback.onSuccess(p,controller);
        controller.finish();

    }

    /**
     * Walks the files depth first. A directory recurses with relativePath extended by "/" and its
     * name, so pages/home/index.html reached from a root call with "" gets relativePath
     * "/pages/home". Each regular file gets a virtual URL built with appModel's app id and is
     * stored in appMap under its bare name, so same-named files in different directories overwrite
     * each other. A null list returns with the maps unchanged.
     */
    public final void loadFilesRecursively(AppModel appModel,List<File> filesInDir, Map<String, String> appMap, HashMap<String, String> htmlMap,IPackageResourceManager iPackageResourceManager,String relativePath) {
        if (filesInDir==null){
            return;
        }
        for (File file : filesInDir) {
            if (file.isDirectory()) {
                loadFilesRecursively(appModel,Arrays.asList(file.listFiles()), appMap, htmlMap,iPackageResourceManager,relativePath+"/"+file.getName());
            } else {
                String vUrl = iPackageResourceManager.generateVUrl(file.getAbsolutePath(),appModel.getAppId()  ,file.getName(),relativePath);
                appMap.put(file.getName(),vUrl);
                // This is a case-insensitive substring check, so "INDEX.HTML" and "a.html.bak"
                // both land in htmlMap.
                if(file.getName().toLowerCase().contains(".html")){
                    htmlMap.put(file.getName(),vUrl);
                }
                TmcLogger.debug(TAG, new StringBuilder().append("Step_LoadStep: tar包结构: ").append(file.getName()).toString());
                TmcLogger.debug(TAG, "Step_LoadStep: tar包结构: " + vUrl);
            }
        }

    }

}
