/*
 * Builds the app's popup windows: class drop-downs anchored under a view, and centred full-window
 * choice, input, confirm and hour-picker dialogs. A pick reaches the rest of the app in one of
 * three ways: an EventBus post, a write to a static field of another screen, or a form POST
 * through save. The shared builders (showCenter, showChoose, showInput, showConfirm) return the
 * window so callers can wire the confirm button themselves. save adds the session fields from
 * Config to each request, toasts the server message and runs a callback only when the reply marks
 * success.
 */
package com.torlano.shequbaohehuoren.Popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductDetialActivity;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductPopFlAdpter;
import com.torlano.shequbaohehuoren.Adpter.ProductAdpter.ProductPopflerAdpter;
import com.torlano.shequbaohehuoren.Adpter.ShopManagerAdapter.ShopMangerProductAdpter.ProductPopShopFlAdpter;
import com.torlano.shequbaohehuoren.Adpter.TimepickAdpter;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFl;
import com.torlano.shequbaohehuoren.Entries.Product.ProductFler;
import com.torlano.shequbaohehuoren.Entries.ShopManagerDate.ShopManageProduct.ShopProductFl;
import com.torlano.shequbaohehuoren.EventBusclass.FenLeiEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductCpEvent;
import com.torlano.shequbaohehuoren.EventBusclass.ProductEvent;
import com.torlano.shequbaohehuoren.Fragment.mianFragment.ProductManageFragment;
import com.torlano.shequbaohehuoren.Information.Config;
import com.torlano.shequbaohehuoren.Json.ProductflJson;
import com.torlano.shequbaohehuoren.Json.ShequbaoJson;
import com.torlano.shequbaohehuoren.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 类功能描述：各个界面的选择框、输入框和分类下拉框
 */

public class Pop {

    /**
     * 商品分类的下拉框（商品管理）：全部分类 posts ProductEvent(0); a small class posts
     * StringEnvent(small_class_id) through ProductPopflerAdpter type 1 and, on closing, names
     * itself on the class button (inflate).
     */
    public static void showPopupWindowproductfl(View inflate, Context mContext, List<ProductFl> list) {
        // Passes no text views, because with type 1 the dismiss listener writes the picked name
        // onto the anchor itself, so the anchor must be a TextView.
        showClassPop(inflate, mContext, list, 1, null, null);
    }

    /**
     * 商品分类的下拉框（添加/编辑商品）：the small class goes to ProductDetialActivity.fenlei
     * (ProductPopflerAdpter type 0); on closing, fl shows the picked small class and f its big class.
     */
    public static void showPopupWindowproductfll(View inflate, Context mContext, List<ProductFl> list, TextView fl, TextView f) {
        // With type 0 the dismiss listener writes to fl and f, so both must be non-null here.
        showClassPop(inflate, mContext, list, 0, fl, f);
    }

    /**
     * Two-level list: tapping a big class fills the right-hand list with its small classes; the
     * small-class adapter receives the window and type, and the dismiss listener then looks up
     * which small class the other screen now holds.
     */
    private static void showClassPop(final View inflate, final Context mContext, final List<ProductFl> list, final int type, final TextView fl, final TextView f) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_product_class, null);
        // Focusable (the last argument) so the window takes touches and the back key ahead of the
        // screen beneath it.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        TextView pop_class_all = (TextView) contentView.findViewById(R.id.pop_class_all);
        ListView pop_class_big = (ListView) contentView.findViewById(R.id.pop_class_big);
        final ListView pop_class_small = (ListView) contentView.findViewById(R.id.pop_class_small);
        // This adapter is kept in a final local because the item listener below must update its
        // highlighted row.
        final ProductPopFlAdpter productPopFlAdpter = new ProductPopFlAdpter(list, mContext);
        pop_class_big.setAdapter(productPopFlAdpter);
        // The small classes shown now and their big class name, read when the window closes.
        final List<ProductFler> small = new ArrayList<>();
        // A one-element array, because the anonymous listeners can only capture effectively final
        // locals but must replace the name on each big-class tap.
        final String[] bigName = {""};

        // Only the management list (type 1) offers 全部分类; the product form hides it, as a product
        // needs a concrete small class.
        if (type == 1) {
            pop_class_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ProductEvent(0));//全部分类
                    popupWindow.dismiss();
                }
            });
        } else {
            pop_class_all.setVisibility(View.GONE);
        }
        // On closing, the picked small class is named: in fl and f of the product form (type 0), or
        // on the class button the list's popup hangs from (type 1).
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Only the small classes of the last tapped big class are searched; if the user
                // closes without tapping a big class, small is empty and no text changes.
                for (ProductFler fler : small) {
                    if (type == 0 && fler.getSmall_class_id().equals(ProductDetialActivity.fenlei)) {
                        fl.setText(fler.getSmall_class_name());
                        // bigName holds the big class tapped last, which is the owner of every
                        // entry in small, so the pair shown stays consistent.
                        f.setText(bigName[0]);
                    } else if (type == 1 && fler.getSmall_class_id().equals(ProductManageFragment.class_id)) {
                        ((TextView) inflate).setText(fler.getSmall_class_name());
                    }
                }
            }
        });
        pop_class_big.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected position drives the highlight, and notifyDataSetChanged redraws the
                // rows with it.
                productPopFlAdpter.setSelectedItem(position);
                productPopFlAdpter.notifyDataSetChanged();
                // The same list object is cleared and refilled rather than replaced, because the
                // dismiss listener captured this reference.
                small.clear();
                // Each big class carries its small classes as raw data that is parsed again on
                // every tap.
                small.addAll(ProductflJson.ProductflerdataJson(list.get(position).getSmall_class_list()));
                bigName[0] = list.get(position).getBig_class_name();
                // A fresh adapter per tap resets the small list's scroll and rows to the newly
                // chosen big class.
                pop_class_small.setAdapter(new ProductPopflerAdpter(small, mContext, popupWindow, type));
            }
        });
        popupWindow.setOutsideTouchable(true);
        // A background drawable must be set for outside touches and the back key to close a
        // PopupWindow on older Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shown directly below the anchor, which is the class button the user pressed.
        popupWindow.showAsDropDown(inflate);
    }

    /**
     * 商户大分类 / 商铺商品分类的下拉框: posts ProductEvent with the index of the tapped class.
     */
    public static void showPopupWindowproductshopfl(View inflate, Context mContext, List<ShopProductFl> list) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_product_class, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Shop classes are flat, so only the big-class column stays visible.
        contentView.findViewById(R.id.pop_class_all).setVisibility(View.GONE);
        contentView.findViewById(R.id.pop_class_small).setVisibility(View.GONE);
        ListView pop_class_big = (ListView) contentView.findViewById(R.id.pop_class_big);
        pop_class_big.setAdapter(new ProductPopShopFlAdpter(list, mContext));
        pop_class_big.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into list, which the receiver uses to find the tapped
                // class.
                EventBus.getDefault().post(new ProductEvent(position));
                popupWindow.dismiss();
            }
        });
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(inflate);
    }

    /**
     * 选择头像：相册 posts FenLeiEvent("1"), 拍照 FenLeiEvent("0").
     */
    public static void showPopxj(View inflate, Context mContext) {
        // Events are matched to labels by index: 从相册选择 posts "1" and 拍照 posts "0".
        showChoose(inflate, mContext, "选择头像", new String[]{"从相册选择", "拍照"},
                new Object[]{new FenLeiEvent("1"), new FenLeiEvent("0")});
    }

    /**
     * 统计方式：日/周/月 post FenLeiEvent "1"/"2"/"3" (the type_id of the statistics call).
     */
    public static void showPopDateTable(View inflate, Context mContext) {
        // Rows 1 to 3 map to "1", "2" and "3" in label order.
        showChoose(inflate, mContext, "统计方式", new String[]{"按日统计", "按周统计", "按月统计"},
                new Object[]{new FenLeiEvent("1"), new FenLeiEvent("2"), new FenLeiEvent("3")});
    }

    /**
     * 商品状态：在售/售空/下架 post ProductCpEvent "1"/"2"/"3" (the product_type of the list call).
     */
    public static void showPopupWindowsetcp(View inflate, Context mContext) {
        // Row order gives 在售 "1", 售空 "2", 下架 "3".
        showChoose(inflate, mContext, "商品状态", new String[]{"在售", "售空", "下架"},
                new Object[]{new ProductCpEvent("1"), new ProductCpEvent("2"), new ProductCpEvent("3")});
    }

    /**
     * 拨打电话: opens the dialer with the number (the context may be the Application, hence
     * NEW_TASK).
     */
    public static void showPopdh(View inflate, final Context mContext, final String phone) {
        // showConfirm wires only cancel, so the OK action is attached here on the returned
        // window's content.
        final PopupWindow popupWindow = showConfirm(inflate, mContext, "拨打电话：" + phone);
        popupWindow.getContentView().findViewById(R.id.pop_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 确认提现: submits account_id and the amount; a successful reply closes the withdrawal screen.
     */
    public static void showPopTiXian(View inflate, final Context mContext, final String account_id, final String money, final Activity activity) {
        // The amount is shown exactly as received and sent to the server unchanged.
        final PopupWindow popupWindow = showConfirm(inflate, mContext, "确认提现 ¥" + money + " ？");
        popupWindow.getContentView().findViewById(R.id.pop_confirm_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The withdrawal screen closes only once the server reports success; on failure
                // the toast shows the message and the screen stays open.
                save(mContext, "https://www.app-server.example/sqhhr/me/cash_add.php", new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                }, "account_id", account_id, "money", money);
                // The popup closes at once, before the reply arrives, so a second tap cannot
                // resubmit from this window.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 营业时间: two hour lists (TimepickAdpter); the middle row of each is the chosen hour and a tap
     * on another row moves there. flag 0 saves the store's hours, then sets the button; any other
     * flag only sets the button ("08:00-22:00"), for a form that sends it itself.
     */
    public static void showPopupWindow(View inflate, final Context mContext, final Button button, final Activity activity, final int flag) {
        // Two five-row hour lists; the centre row (position 2) is always the current value.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_time_pick, null);
        final PopupWindow popupWindow = showCenter(inflate, contentView);
        // Reads the button's current "HH:MM-HH:MM" text; "10:00-21:00" gives hours 10 and 21.
        // Anything unreadable falls back to 8 and 22.
        String[] old = button.getText().toString().split("-");
        final int[] hours = {hour(old, 0, 8), hour(old, 1, 22)};//开始、结束的小时
        final ListView[] lists = {(ListView) contentView.findViewById(R.id.pop_time_lv_start), (ListView) contentView.findViewById(R.id.pop_time_lv_end)};
        for (int k = 0; k < lists.length; k++) {
            final int n = k;
            // Start and end get the same wiring; n fixes which entry of hours and lists each
            // listener changes.
            lists[n].setAdapter(new TimepickAdpter(hourItems(hours[n]), mContext));
            lists[n].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Moves by the row's distance from the centre, wrapping around midnight: at 8,
                    // tapping position 4 gives (8+4-2+24)%24 = 10; at 1, tapping position 0 gives
                    // 23.
                    hours[n] = (hours[n] + position - 2 + 24) % 24;
                    // A new adapter is needed because the labels are computed from the hour rather
                    // than scrolled.
                    lists[n].setAdapter(new TimepickAdpter(hourItems(hours[n]), mContext));
                }
            });
        }
        contentView.findViewById(R.id.pop_time_bake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.pop_time_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always whole hours: 9 becomes "09:00".
                final String start_time = hourText(hours[0]);
                final String end_time = hourText(hours[1]);
                // flag 0 saves to the server first and changes the button only on success; other
                // flags change the button at once and leave sending to the form.
                if (flag == 0) {
                    // The activity supplies the context for the result toast.
                    save(activity, "https://www.shop.example/sqhhr/me/set_edit.php", new Runnable() {
                        @Override
                        public void run() {
                            button.setText(start_time + "-" + end_time);
                        }
                    }, "start_time", start_time, "end_time", end_time);
                } else {
                    button.setText(start_time + "-" + end_time);
                }
                // Closing does not wait for the reply.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 起送价: saves qisong_price, then shows "¥"+value on the button and keeps it in Config.qs.
     */
    public static void showPopupWindowsetqs(View inflate, Context mContext, Button button, Activity activity) {
        // The activity serves as the context for the popup and toasts; the key names the server
        // field.
        showSetPrice(inflate, activity, button, "起送价", "qisong_price");
    }

    /**
     * 配送费: saves song_price, then shows "¥"+value on the button and keeps it in Config.pri.
     */
    public static void showPopupWindowsetps(View inflate, Context mContext, Button button, Activity activity) {
        // Same flow as 起送价 with the song_price field, which routes the stored value to Config.pri.
        showSetPrice(inflate, activity, button, "配送费", "song_price");
    }

    private static void showSetPrice(View inflate, final Context mContext, final Button button, final String name, final String key) {
        // One field; the rest of pop_input is hidden by showInput.
        final PopupWindow popupWindow = showInput(inflate, mContext, "修改" + name, "请输入" + name);
        final EditText pop_input_et1 = (EditText) popupWindow.getContentView().findViewById(R.id.pop_input_et1);
        // Decimal number keyboard, though the text is still sent exactly as typed.
        pop_input_et1.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        popupWindow.getContentView().findViewById(R.id.pop_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String price = pop_input_et1.getText().toString();
                // An empty entry keeps the popup open with a prompt; any other text is submitted.
                if (price.length() == 0) {
                    Toast.makeText(mContext, "请输入" + name, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Button and Config change only after the server reports success.
                save(mContext, "https://www.shop.example/sqhhr/me/set_edit.php", new Runnable() {
                    @Override
                    public void run() {
                        button.setText("¥" + price);
                        // key decides which Config field is stored; both keep the "¥" prefix,
                        // matching what the settings screen shows.
                        if (key.equals("qisong_price")) {
                            Config.qs = "¥" + price;
                        } else {
                            Config.pri = "¥" + price;
                        }
                    }
                }, key, price);
                // Dismissed as soon as the request is sent.
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 添加子账号 (name, login mobile, password); a successful save posts FenLeiEvent to reload the
     * list.
     */
    public static void showPopfenlei(View inflate, final Context mContext) {
        // Three hints make all three fields of pop_input visible.
        final PopupWindow popupWindow = showInput(inflate, mContext, "添加子账号", "请输入姓名", "请输入登录手机号", "请输入登录密码");
        View contentView = popupWindow.getContentView();
        final EditText name = (EditText) contentView.findViewById(R.id.pop_input_et1);
        final EditText login_mob = (EditText) contentView.findViewById(R.id.pop_input_et2);
        final EditText password = (EditText) contentView.findViewById(R.id.pop_input_et3);
        // Phone keyboard for the login mobile, masked input for the password.
        login_mob.setInputType(InputType.TYPE_CLASS_PHONE);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        contentView.findViewById(R.id.pop_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order and only the first empty one is reported; the popup
                // stays open until all three are filled.
                if (name.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
                } else if (login_mob.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入登录手机号", Toast.LENGTH_SHORT).show();
                } else if (password.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "请输入登录密码", Toast.LENGTH_SHORT).show();
                } else {
                    // The three values go under the field names name, login_mob and password;
                    // reload posts FenLeiEvent once the server confirms.
                    save(mContext, "https://www.community-partner.example/sqhhr/me/gly_add.php", reload(),
                            "name", name.getText().toString(), "login_mob", login_mob.getText().toString(), "password", password.getText().toString());
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 添加商铺的商品分类; a successful save posts FenLeiEvent to reload the list.
     */
    public static void showShopPopfenlei(View inflate, Context mContext, String shop_id) {
        // Empty starting text and no class_id select the add request in showFenlei.
        showFenlei(inflate, mContext, "添加分类", "", "https://api.example/sqhhr/shop/product_class_add.php", shop_id, null);
    }

    /**
     * 修改商铺的商品分类名称; a successful save posts FenLeiEvent to reload the list.
     */
    public static void showPopbiabjifenlei(View inflate, Context mContext, String class_name, String class_id, String shop_id) {
        // The current name is prefilled, and the class_id selects the edit request.
        showFenlei(inflate, mContext, "编辑分类", class_name, "https://api.example/sqhhr/shop/product_class_edit.php", shop_id, class_id);
    }

    private static void showFenlei(View inflate, final Context mContext, String title, String class_name, final String path, final String shop_id, final String class_id) {
        final PopupWindow popupWindow = showInput(inflate, mContext, title, "请输入分类名称");
        final EditText pop_input_et1 = (EditText) popupWindow.getContentView().findViewById(R.id.pop_input_et1);
        // Prefills the field; for a new class this is the empty string.
        pop_input_et1.setText(class_name);
        popupWindow.getContentView().findViewById(R.id.pop_input_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = pop_input_et1.getText().toString();
                // An empty name shows a prompt and keeps the popup open.
                if (name.length() == 0) {
                    Toast.makeText(mContext, "请输入分类名称", Toast.LENGTH_SHORT).show();
                } else if (class_id == null) {
                    save(mContext, path, reload(), "shop_id", shop_id, "class_name", name);
                    popupWindow.dismiss();
                } else {
                    // Editing sends class_id as well, so the server knows which class to rename.
                    save(mContext, path, reload(), "shop_id", shop_id, "class_id", class_id, "class_name", name);
                    popupWindow.dismiss();
                }
            }
        });
    }

    //保存成功后刷新列表
    private static Runnable reload() {
        return new Runnable() {
            @Override
            public void run() {
                // An empty-payload FenLeiEvent tells the list screens to load their data again.
                EventBus.getDefault().post(new FenLeiEvent(""));
            }
        };
    }

    /**
     * Posts the session fields plus the name/value pairs to path. The reply's sucess_message is
     * toasted, and done runs when login_sucess_mark is 1.
     */
    private static void save(final Context mContext, String path, final Runnable done, String... pairs) {
        // A new map per call; Config's session fields go in first, so a pair using the same name
        // replaces them.
        Map<String, String> params = new HashMap<>();
        params.put("member_id", Config.member_id);
        params.put("login_mark", Config.login_mark);
        params.put("dian_id", Config.dian_id);
        // Pairs are read two at a time as name then value; with an odd count the last name has no
        // value and is skipped.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.put(pairs[i], pairs[i + 1]);
        }
        // The request is asynchronous: save returns at once and callers close their popups before
        // the reply.
        OkHttpUtils.post()
                .url(path)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("tag", response);
                        // Whatever the result, the server's message is toasted, so failures show
                        // as well.
                        Toast.makeText(mContext, ShequbaoJson.SucessMasseJson(response), Toast.LENGTH_SHORT).show();
                        // done runs only when the reply's success flag is 1.
                        if (ShequbaoJson.IsSucess(response)) {
                            done.run();
                        }
                    }
                });
    }

    /**
     * Choice popup (pop_choose) with one row per label. Each pick says what its row does: an
     * Intent is started (with NEW_TASK, as the context may be the Application), a Runnable is run,
     * anything else is posted on the EventBus. Every row then closes the popup.
     */
    static PopupWindow showChoose(View inflate, final Context mContext, String title, String[] labels, final Object[] picks) {
        // Built on showCenter, so the window is already on screen when rows are wired.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_choose, null);
        final PopupWindow popupWindow = showCenter(inflate, contentView);
        ((TextView) contentView.findViewById(R.id.pop_choose_title)).setText(title);
        // The layout has exactly three rows, so labels beyond the third are not shown.
        TextView[] rows = {(TextView) contentView.findViewById(R.id.pop_choose_tv1), (TextView) contentView.findViewById(R.id.pop_choose_tv2), (TextView) contentView.findViewById(R.id.pop_choose_tv3)};
        for (int i = 0; i < rows.length; i++) {
            // Rows without a label are hidden; with two labels the third row disappears.
            if (i >= labels.length) {
                rows[i].setVisibility(View.GONE);
                continue;
            }
            // picks must be index-aligned with labels and at least as long.
            final Object pick = picks[i];
            rows[i].setText(labels[i]);
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is added to the caller's own Intent object on each tap;
                    // startActivity needs it when the context is not an Activity.
                    if (pick instanceof Intent) {
                        ((Intent) pick).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity((Intent) pick);
                    } else if (pick instanceof Runnable) {
                        ((Runnable) pick).run();
                    } else {
                        // Any other object is posted to the default bus for whichever screen
                        // subscribes to its type.
                        EventBus.getDefault().post(pick);
                    }
                    // Every row closes the popup after its action, including after starting an
                    // activity.
                    popupWindow.dismiss();
                }
            });
        }
        contentView.findViewById(R.id.pop_choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Input popup (pop_input) with one EditText per hint (at most three, the rest hidden). Cancel
     * closes it; the caller sets the listener of pop_input_ok.
     */
    static PopupWindow showInput(View inflate, Context mContext, String title, String... hints) {
        // Shown before the caller adds its listeners, so the OK button does nothing until the
        // caller sets one.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_input, null);
        final PopupWindow popupWindow = showCenter(inflate, contentView);
        ((TextView) contentView.findViewById(R.id.pop_input_title)).setText(title);
        // The layout has three fields; hints beyond the third are ignored.
        EditText[] ets = {(EditText) contentView.findViewById(R.id.pop_input_et1), (EditText) contentView.findViewById(R.id.pop_input_et2), (EditText) contentView.findViewById(R.id.pop_input_et3)};
        for (int i = 0; i < ets.length; i++) {
            // Hints fill fields in order, so callers read pop_input_et1, et2, et3 in the same
            // order they passed the hints.
            if (i < hints.length) {
                ets[i].setHint(hints[i]);
            } else {
                ets[i].setVisibility(View.GONE);
            }
        }
        // Cancel only closes; nothing typed is kept.
        contentView.findViewById(R.id.pop_input_bake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The window is returned so the caller can find its fields through getContentView.
        return popupWindow;
    }

    //确认框：取消关闭，确定由调用者设置
    private static PopupWindow showConfirm(View inflate, Context mContext, String text) {
        // Callers attach the action to pop_confirm_ok; until they do, only cancel responds.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_confirm, null);
        final PopupWindow popupWindow = showCenter(inflate, contentView);
        ((TextView) contentView.findViewById(R.id.pop_confirm_tv)).setText(text);
        // Cancel closes the window without a request.
        contentView.findViewById(R.id.pop_confirm_bake).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Full-window popup centred in the anchor's window, closed by the back key like the other
     * popups of the app.
     */
    private static PopupWindow showCenter(View inflate, View contentView) {
        // MATCH_PARENT on both sides lets the layout dim or cover the whole screen, with the
        // dialog centred inside it; focusable lets the EditTexts type.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Needed with outside touch for the back key and outside taps to close the window on older
        // Android releases.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor only supplies the window to show on; it must be attached to a window when
        // this runs.
        popupWindow.showAtLocation(inflate, Gravity.CENTER, 0, 0);
        return popupWindow;
    }

    //"08:00-22:00" 中第 i 段的小时，读不出时用 def
    private static int hour(String[] time, int i, int def) {
        // "08:00-22:00" split on "-" gives ["08:00","22:00"]; index 0 yields 8 and index 1 yields
        // 22, and "24:00" becomes 0 through % 24.
        try {
            return Integer.parseInt(time[i].trim().split(":")[0]) % 24;
        } catch (RuntimeException e) {
            // A missing part (such as index 1 of a single-word button label) or non-numeric text
            // falls back to def instead of failing.
            return def;
        }
    }

    private static String hourText(int hour) {
        // Pads single digits: 7 gives "07:00", 13 gives "13:00".
        return (hour < 10 ? "0" : "") + hour + ":00";
    }

    //以 hour 为中间一行的五个小时
    private static String[] hourItems(int hour) {
        // Five rows with hour at index 2, matching the centre row the click handler measures from.
        String[] items = new String[5];
        for (int i = 0; i < 5; i++) {
            // Wraps around midnight: hour 0 gives 22:00, 23:00, 00:00, 01:00, 02:00.
            items[i] = hourText((hour + i - 2 + 24) % 24);
        }
        return items;
    }
}
