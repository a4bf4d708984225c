/*
 * Keeps the signed-in user's profile as one process-wide singleton: login flag, account fields,
 * address, region and the list of bound third-party platforms. Login code fills the shared
 * instance through its setters, and isAlreadyLogined reads it. logout blanks the instance, drops
 * it and clears the stored copy through SharedUser. Adding or removing a bound platform edits the
 * list, then writes the current singleton back through SharedUser. Sex converts between int codes,
 * one-letter marks and display labels.
 */
package com.torvevo.huairou.bean;

import android.content.Context;
import android.text.TextUtils;

import com.torvevo.huairou.base.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class User implements Serializable {

	public static final int NOT_LOGIN = -1;
	public static final int LOGINED = 1;
	/**
	 * Created eagerly, but clearUserInfo sets this to null, so all access goes through
	 * getInstance, which rebuilds it on demand.
	 */
	private static User instance = new User();
	
	private String photoUrl;
	private int userId;// 用户id
	private String username;// 用户昵称/账号
	private String password;// 用户密码
	private String gender;// 用户性别
	private String phone;// 用户手机号
	private String email;// 用户邮箱
	private String invitationCode;// 邀请码
	private String inviterInvitationCode;// 邀请人邀请码
	private String shareUlr;// 分享地址
	private UserReceiveAddress address;// 当前用户收货地址
	private boolean isLogined;
	private String province;
	private String city;
	private String county;
	private String pictureId;//头像id
	
	
	private boolean thirdPartyUser = false;// 是否为第三方登陆用户
	private List<ThirdPlatform> bindThirdPlatforms;

	/** 获取单例User **/
	public static synchronized User getInstance() {
		// Rebuilds the singleton after clearUserInfo has nulled it, so this method never returns
		// null and the next login starts from default field values; synchronized so two threads
		// cannot build two instances.
		if (instance == null) {
			return instance = new User();
		}
		return instance;
	}

	/** 清除登录信息 */
	public void clearUserInfo() {
		// Works on the static instance rather than on this, so any code still holding the old
		// reference sees blanked fields and a false login flag.
		instance.setUserId(0);
		instance.setUsername("");
		instance.setPassword("");
		instance.setGender("");
		instance.setPhotoUrl("");
		instance.setPhone("");
		instance.setEmail("");
		instance.setInvitationCode("");
		instance.setInviterInvitationCode("");
		instance.setShareUlr("");
		instance.setIsLogined(false);
		instance.setBindThirdPlatforms(null);
		
		// With the reference gone, the next getInstance builds a new User, so no field of this one
		// carries over to it.
		instance = null;
	}

	/**
	 * Clears the in-memory user first and then the stored one via SharedUser; the context is used
	 * only for that storage step.
	 */
	public static void  logout(Context context){
		getInstance().clearUserInfo();
		SharedUser su = new SharedUser(context);
		su.clearUserInfo();
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getPictureId() {
		return pictureId;
	}

	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}

	/**
	 * The answer rests on the isLogined flag of the shared instance; after logout the rebuilt
	 * instance starts with false.
	 */
	public static boolean isAlreadyLogined() {
		User user = getInstance();
		return user != null && user.isLogined();
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void setIsLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}


	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photo) {
		this.photoUrl = photo;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isBindPhone() {
		// TextUtils.isEmpty also treats null as empty, so only a non-empty phone counts as bound;
		// the empty string set by clearUserInfo reads as not bound.
		return phone != null && !TextUtils.isEmpty(phone);
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isThirdPartyUser() {
		return thirdPartyUser;
	}

	public void setThirdPartyUser(boolean thirdPartyUser) {
		this.thirdPartyUser = thirdPartyUser;
	}

	public List<ThirdPlatform> getBindThirdPlatforms() {
		return bindThirdPlatforms;
	}

	public void setBindThirdPlatforms(List<ThirdPlatform> bindThirdPlatforms) {
		this.bindThirdPlatforms = bindThirdPlatforms;
	}

	/**
	 * Returns the element at index 0, or null when the list is absent or empty; no validity test
	 * is made, so "first" means first added.
	 */
	public ThirdPlatform getFirstValidThirdPlatform() {
		if (bindThirdPlatforms == null){
			return null;
		}
		if (bindThirdPlatforms.size() == 0) {
			return null;
		}
		return bindThirdPlatforms.get(0);
	}

	/**
	 * Creates the list lazily and appends without checking for an existing entry of the same
	 * platform type. It then persists the whole singleton, not necessarily this object, through
	 * SharedUser with the application context. Any exception is only printed.
	 */
	public void addBindThirdPlatform(ThirdPlatform thirdPlatform) {
		if (bindThirdPlatforms == null) {
			bindThirdPlatforms = new ArrayList<ThirdPlatform>();
		}
		try {
			bindThirdPlatforms.add(thirdPlatform);
			SharedUser su = new SharedUser(App.getInstance());
			su.writeUserInfo(User.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes every entry whose type equals the argument, using the iterator so removal inside the
	 * loop does not break iteration. It then persists the singleton as addBindThirdPlatform does.
	 * A null list means nothing is removed and nothing is written.
	 */
	public void removeBindThirdPlatform(ThirdPlatform.PlatformType platformType) {
		if (bindThirdPlatforms == null) {
			return;
		}
		try {
			Iterator<ThirdPlatform> iterator = bindThirdPlatforms.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().getPlatformType() == platformType) {
					iterator.remove();
				}
			}
			SharedUser su = new SharedUser(App.getInstance());
			su.writeUserInfo(User.getInstance());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public UserReceiveAddress getAddress() {
		return address;
	}

	public void setAddress(UserReceiveAddress address) {
		this.address = address;
	}
	
  public String getInvitationCode() {
		return invitationCode;
	}

	public void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public String getInviterInvitationCode() {
		return inviterInvitationCode;
	}

	public void setInviterInvitationCode(String inviterInvitationCode) {
		this.inviterInvitationCode = inviterInvitationCode;
	}

	public String getShareUlr() {
		return shareUlr;
	}
	public void setShareUlr(String shareUlr) {
		this.shareUlr = shareUlr;
	}

	public enum Sex{
        Unknow(0,"","未知"),
        Male(1,"m","男"),
        Female(2,"f","女");
        private int value;
        private String mark;
        private String label;

        Sex(int value,String  mark,String  label){
            this.value = value;
            this.mark = mark;
            this.label = label;
        }

        public int value(){
            return value;
        }

        public String valueStr(){
            return String.valueOf(value);
        }

        public String label(){
           return label;
        }

        public String mark(){
            return this.mark;
        }

        /**
         * Goes through the string form, so 2 and "2" resolve the same way, to Female.
         */
        public static  Sex parse(int value){
            String str = String.valueOf(value);
            return  parse(str);
        }

        /**
         * For each constant, tries the label, then the mark, then the numeric text; e.g. "f"
         * matches Female's mark and "1" matches Male's value. Empty input, or text matching no
         * constant, gives Unknow.
         */
        public static Sex parse(String str){
            if (TextUtils.isEmpty(str)){
                return Unknow;
            }
            Sex[] sexList = Sex.values();
            for (Sex sex : sexList){
                if (sex.label.equals(str) || sex.mark.equals(str) ||
                        str.equals(String.valueOf(sex.value))){
                    return sex;
                }
            }
            return Unknow;
        }
    }

}
