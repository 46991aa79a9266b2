/*
 * View contract extending BaseView for a top member count and a member list passed with an isAdd
 * flag, plus a call that clears the members.
 */
package com.rennelio.customer.home.toast;

import com.rennelio.customer.base.view.BaseView;
import com.rennelio.customer.home.bean.MemberListVO;
import com.rennelio.customer.home.bean.TopMemberCountVO;

import java.util.List;

public interface MemberView extends BaseView {

    void showTopMemberCount(TopMemberCountVO memberCount);

    void showMemberList(List<MemberListVO.MemberList> memberList, boolean isAdd);

    void clearMembers();

}
