package com.pelbelor.xxxx.aphone.qiaokao.poc

import com.google.gson.reflect.TypeToken
import com.pelbelor.xxxx.aphone.qiaokao.entity.MenuInfo

/**
 * 学习菜单: the first-level menus with their second-level entries
 */
class MenuListRequest : QKRequest<List<MenuInfo>>("qiaokao.menu.getmenulist", object : TypeToken<List<MenuInfo>>() {})
