/*
 * Supplies a fixed number of rows, each leading the user to a system screen that depends on the
 * device maker. bindItem switches on DlbConstants.PHONE_MANUFACTURER across four manufacturer
 * strings. The matching bind method then sets the row's label and click listener by position. Each
 * listener passes a package name and an activity class name to launchComponent, which starts that
 * component and opens the general settings screen if starting it throws. Rows are inflated from
 * item_voice and hold the rl_jurisdiction layout and the jurisdiction_name text.
 */
package com.rennelio.customer.mysetting.adapter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennelio.customer.application.DlbConstants;
import com.rennelio.customer_df.R;

public class PermissionAdapter extends RecyclerView.Adapter{
    /**
     * Item count reported to RecyclerView, set independently of how many positions the bind
     * methods handle. A position with no case is not touched, so it keeps the inflated text or
     * whatever a recycled holder last showed.
     */
    public int count;
    /**
     * Used both to inflate rows and to start activities in launchComponent.
     */
    public Context context;

    public PermissionAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a PermissionHolder from
        // createHolder.
        bindItem((PermissionHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PermissionAdapter.PermissionHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the layout parameters on the item layout's root
        // element are not applied.
        return new PermissionHolder(View.inflate(context,R.layout.item_voice,null));
    }

    class PermissionHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layout;
        private TextView nameView;
        public PermissionHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl_jurisdiction);
            nameView = (TextView) itemView.findViewById(R.id.jurisdiction_name);
        }
    }

    /**
     * Opens the given system component, falling back to the system settings.
     */
    public void launchComponent(String packageName, String className){
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(packageName, className));
        // The catch covers both ActivityNotFoundException, when the component does not exist on
        // this device, and SecurityException, when it is not exported. Either one leads to the
        // Settings.ACTION_SETTINGS screen.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent1);
        }
    }

    public void bindItem(PermissionHolder holder, int position ){
        // A manufacturer value that matches none of the four cases binds nothing. Fresh rows then
        // keep their inflated text and get no click listener.
        switch (DlbConstants.PHONE_MANUFACTURER){
            case "HUAWEI":
                bindHuawei(holder,position);
                break;
            case "Xiaomi":
                bindXiaomi(holder,position);
                break;
            case "OPPO":
                bindOppo(holder,position);
                break;
            case "vivo":
                bindVivo(holder,position);
                break;
        }
    }

    /**
     * 绑定华为位置
     * @param holder
     * @param position
     */
    private void bindHuawei(PermissionHolder holder, int position) {
        switch (position){
            case 0:
                holder.nameView.setText("设置“示例应用”受保护应用");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                    }
                });
                break;
            case 1:
                holder.nameView.setText("允许“示例应用”开机自启动");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
                    }
                });
                break;
        }
    }

    /**
     * 绑定小米位置
     * @param holder
     * @param position
     */
    private void bindXiaomi(PermissionHolder holder, int position) {
        switch (position){
            case 0:
                holder.nameView.setText("设置“示例应用”关闭神隐模式");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.miui.powerkeeper", "com.miui.powerkeeper.ui.PowerHideModeActivity");
                    }
                });
                break;
            case 1:
                holder.nameView.setText("允许“示例应用”开机自启动");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
                    }
                });
                break;
        }

    }

    /**
     * 绑定OPPO位置
     * @param holder
     * @param position
     */
    private void bindOppo(PermissionHolder holder, int position) {
        switch (position){
            case 0:
                holder.nameView.setText("耗电保护“示例应用”关闭后台冻结");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerUsageModelActivity");
                    }
                });
                break;
            case 1:
                holder.nameView.setText("允许“示例应用”自启动");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
                    }
                });
                break;
            case 2:
                holder.nameView.setText("关闭手机的低电量模式");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
                    }
                });
                break;
            case 3:
                holder.nameView.setText("开启“示例应用”通知管理");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.coloros.notificationmanager", "com.coloros.notificationmanager.NotificationCenterActivity");
                    }
                });
                break;
        }

    }

    /**
     * 绑定Vivo位置
     * @param holder
     * @param position
     */
    private void bindVivo(PermissionHolder holder, int position) {
        switch (position){
            case 0:
                holder.nameView.setText("开启“示例应用”后台高耗电");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.vivo.abe", "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity");
                    }
                });
                break;
            case 1:
                holder.nameView.setText("开启“示例应用”通知管理");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.android.systemui", "com.vivo.systemui.statusbar.notification.settings.StatusbarSettingActivity");
                    }
                });
                break;
            case 2:
                holder.nameView.setText("权限管理“示例应用”开启自启动");
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchComponent("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        return count;
    }
}
