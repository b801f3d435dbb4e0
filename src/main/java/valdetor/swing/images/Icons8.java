/*
 * Renders the SVG icons bundled on the classpath into Swing ImageIcons of a requested square pixel
 * size, and caches each one. getInstance creates one shared instance on first use, and that
 * instance holds the cache. The static getIcon is the usual entry point and forwards to
 * getIconAsNeeded. On a cache miss, that method opens the SVG through getResourceAsStream,
 * converts it to PNG with Batik through a temporary file, and stores the decoded icon under its
 * name and size. Names starting with "o5:" go to the o5 set instead. A failure at any step is
 * logged and returns null, which leaves the cache unchanged so that a later request tries again.
 */
package valdetor.swing.images;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;

import valdetor.io.RWFile;
import valdetor.io.TempFile;
import valdetor.util.Debug;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.TranscoderOutput;
import org.apache.batik.transcoder.image.PNGTranscoder;

/**
 * Holds one cache of rendered icons keyed by SVG base name and size. The static getIcon always
 * goes through the instance from getInstance, so icons rendered there are reused by every caller
 * of that path.
 */
public class Icons8 {
    
    /**
     * Each field holds the base file name of one SVG. getIconAsNeeded expects this value, not the
     * field name, so copy resolves to icons8/icon-copy.svg. A field name can differ from its
     * value, as import1 holds "icon-import".
     */
    String accounting = "icon-accounting";
    String activity_feed = "icon-activity-feed";
    String add_column = "icon-add-column";
    String add_database = "icon-add-database";
    String add_file_2 = "icon-add-file-2";
    String add_file = "icon-add-file";
    String add_folder = "icon-add-folder";
    String add_list = "icon-add-list";
    String add_reminder = "icon-add-reminder";
    String add_row = "icon-add-row";
    String add_shopping_cart = "icon-add-shopping-cart";
    String address_book = "icon-address-book";
    String advertising = "icon-advertising";
    String agreement = "icon-agreement";
    String alphabetical_sorting = "icon-alphabetical-sorting";
    String answers = "icon-answers";
    String approval = "icon-approval";
    String approve = "icon-approve";
    String archive_folder = "icon-archive-folder";
    String area_chart = "icon-area-chart";
    String assistant = "icon-assistant";
    String attitude = "icon-attitude";
    String audio_file = "icon-audio-file";
    String average_2 = "icon-average-2";
    String average = "icon-average";
    String back = "icon-back";
    String bad_decision = "icon-bad-decision";
    String ball_point_pen = "icon-ball-point-pen";
    String bar_chart = "icon-bar-chart";
    String barcode = "icon-barcode";
    String basket = "icon-basket";
    String best_seller = "icon-best-seller";
    String bill = "icon-bill";
    String billing = "icon-billing";
    String binder = "icon-binder";
    String bookmark_page = "icon-bookmark-page";
    String bookmark = "icon-bookmark";
    String box = "icon-box";
    String breakable = "icon-breakable";
    String brief = "icon-brief";
    String briefcase = "icon-briefcase";
    String brush = "icon-brush";
    String budget = "icon-budget";
    String building = "icon-building";
    String bulleted_list = "icon-bulleted-list";
    String burn_folder = "icon-burn-folder";
    String business_building = "icon-business-building";
    String businessman = "icon-businessman";
    String businesswoman = "icon-businesswoman";
    String buy_upgrade = "icon-buy-upgrade";
    String buy = "icon-buy";
    String buying = "icon-buying";
    String canadian_dollar = "icon-canadian-dollar";
    String cardboard_box = "icon-cardboard-box";
    String cash_counter = "icon-cash-counter";
    String cash_register = "icon-cash-register";
    String categorize = "icon-categorize";
    String cheap = "icon-cheap";
    String check_mark = "icon-check-mark";
    String check_book = "icon-check-book";
    String check_file = "icon-check-file";
    String check = "icon-check";
    String checkout = "icon-checkout";
    String chevron_hashtag = "icon-chevron-hashtag";
    String clear_filters = "icon-clear-filters";
    String clear_shopping_cart = "icon-clear-shopping-cart";
    String cloud_storage = "icon-cloud-storage";
    String coin = "icon-coin";
    String coins = "icon-coins";
    String collapse_arrow_filled = "icon-collapse-arrow-filled";
    String collapse = "icon-collapse";
    String collect = "icon-collect";
    String combo_chart = "icon-combo-chart";
    String community_grants = "icon-community-grants";
    String compare = "icon-compare";
    String conference = "icon-conference";
    String contact_details = "icon-contact-details";
    String contact = "icon-contact";
    String copy = "icon-copy";
    String copyright = "icon-copyright";
    String cost = "icon-cost";
    String counter = "icon-counter";
    String create_archive = "icon-create-archive";
    String create = "icon-create";
    String credit_card = "icon-credit-card";
    String crop = "icon-crop";
    String cut = "icon-cut";
    String dashboard = "icon-dashboard";
    String data_backup = "icon-data-backup";
    String data_encryption = "icon-data-encryption";
    String data_grid = "icon-data-grid";
    String data_protection = "icon-data-protection";
    String data_transfer = "icon-data-transfer";
    String database_administrator = "icon-database-administrator";
    String database_backup = "icon-database-backup";
    String database_export = "icon-database-export";
    String database_view = "icon-database-view";
    String database = "icon-database";
    String decision = "icon-decision";
    String decline = "icon-decline";
    String decrease = "icon-decrease";
    String delete_archive = "icon-delete-archive";
    String delete_bin = "icon-delete-bin";
    String delete_column = "icon-delete-column";
    String delete_database = "icon-delete-database";
    String delete_file = "icon-delete-file";
    String delete_folder = "icon-delete-folder";
    String delete_row = "icon-delete-row";
    String delete_ticket = "icon-delete-ticket";
    String deliver_food = "icon-deliver-food";
    String delivered = "icon-delivered";
    String delivery = "icon-delivery";
    String descending_sorting = "icon-descending-sorting";
    String design = "icon-design";
    String disapprove = "icon-disapprove";
    String discount = "icon-discount";
    String do_not_stack = "icon-do-not-stack";
    String do_not_tilt = "icon-do-not-tilt";
    String doc = "icon-doc";
    String documents_folder = "icon-documents-folder";
    String documents = "icon-documents";
    String dossier = "icon-dossier";
    String double_down = "icon-double-down";
    String double_left = "icon-double-left";
    String double_right = "icon-double-right";
    String double_up = "icon-double-up";
    String down_arrow = "icon-down-arrow";
    String down_left = "icon-down-left";
    String down_right = "icon-down-right";
    String downloads_folder = "icon-downloads-folder";
    String edit_column = "icon-edit-column";
    String edit_file = "icon-edit-file";
    String edit_image = "icon-edit-image";
    String edit_row = "icon-edit-row";
    String edit = "icon-edit";
    String embassy = "icon-embassy";
    String empty_box = "icon-empty-box";
    String eraser = "icon-eraser";
    String error = "icon-error";
    String exchange = "icon-exchange";
    String expand = "icon-expand";
    String expensive = "icon-expensive";
    String expired = "icon-expired";
    String extensions_folder = "icon-extensions-folder";
    String exterior = "icon-exterior";
    String factory = "icon-factory";
    String favorite_folder = "icon-favorite-folder";
    String fee = "icon-fee";
    String feedback = "icon-feedback";
    String file_delete = "icon-file-delete";
    String filing_cabinet = "icon-filing-cabinet";
    String fill_color = "icon-fill-color";
    String filter = "icon-filter";
    String folder_tree = "icon-folder-tree";
    String folder = "icon-folder";
    String forward_message = "icon-forward-message";
    String forward = "icon-forward";
    String fragile = "icon-fragile";
    String free_shipping = "icon-free-shipping";
    String full_trash = "icon-full-trash";
    String gift = "icon-gift";
    String gmail_login = "icon-gmail-login";
    String goal = "icon-goal";
    String good_quality = "icon-good-quality";
    String grid_2 = "icon-grid-2";
    String grid = "icon-grid";
    String group_message = "icon-group-message";
    String hand_with_pen = "icon-hand-with-pen";
    String handle_with_care = "icon-handle-with-care";
    String high_priority = "icon-high-priority";
    String home = "icon-home";
    String horizontal_line = "icon-horizontal-line";
    String idea = "icon-idea";
    String image_file = "icon-image-file";
    String import1 = "icon-import";
    String in_transit = "icon-in-transit";
    String increase = "icon-increase";
    String index = "icon-index";
    String inspection = "icon-inspection";
    String internet_folder = "icon-internet-folder";
    String investment = "icon-investment";
    String invite = "icon-invite";
    String invoice = "icon-invoice";
    String keep_dry = "icon-keep-dry";
    String large_icons = "icon-large-icons";
    String leave = "icon-leave";
    String left = "icon-left";
    String line_chart = "icon-line-chart";
    String line = "icon-line";
    String literature = "icon-literature";
    String long_arrow_left = "icon-long-arrow-left";
    String low_price = "icon-low-price";
    String low_priority = "icon-low-priority";
    String magnetic_filled = "icon-magnetic-filled";
    String manager = "icon-manager";
    String map = "icon-map";
    String master = "icon-master";
    String mastercard = "icon-mastercard";
    String math = "icon-math";
    String medium_priority = "icon-medium-priority";
    String message = "icon-message";
    String mind = "icon-mind";
    String money_bag = "icon-money-bag";
    String money_transfer = "icon-money-transfer";
    String money = "icon-money";
    String move_stock = "icon-move-stock";
    String movies_folder = "icon-movies-folder";
    String neutral_decision = "icon-neutral-decision";
    String neutral_trading = "icon-neutral-trading";
    String new_contact = "icon-new-contact";
    String new_file = "icon-new-file";
    String new_message = "icon-new-message";
    String new_post = "icon-new-post";
    String new_ticket = "icon-new-ticket";
    /**
     * "new" is a Java keyword and cannot name a field, which is why the field ends in 1. The name
     * that resolves is still "icon-new".
     */
    String new1 = "icon-new";
    String news_feed = "icon-news-feed";
    String next = "icon-next";
    String no_credit_cards = "icon-no-credit-cards";
    String notification = "icon-notification";
    String numbered_list = "icon-numbered-list";
    String online_money_transfer = "icon-online-money-transfer";
    String online_payment = "icon-online-payment";
    String online_support = "icon-online-support";
    String open_archive = "icon-open-archive";
    String open = "icon-open";
    String original_size = "icon-original-size";
    String overview = "icon-overview";
    /**
     * "package" is a Java keyword too; pass "icon-package", not the field name.
     */
    String package1 = "icon-package";
    String page = "icon-page";
    String paid = "icon-paid";
    String paint_palette = "icon-paint-palette";
    String parcel = "icon-parcel";
    String parliament = "icon-parliament";
    String paste = "icon-paste";
    String payment_history = "icon-payment-history";
    String paypal = "icon-paypal";
    String pdf = "icon-pdf";
    String pictures_folder = "icon-pictures-folder";
    String pie_chart = "icon-pie-chart";
    String planner = "icon-planner";
    String porn_folder = "icon-porn-folder";
    String pos_terminal = "icon-pos-terminal";
    String post_office = "icon-post-office";
    String presentation = "icon-presentation";
    String previous = "icon-previous";
    String price_comparison = "icon-price-comparison";
    String print = "icon-print";
    String prize = "icon-prize";
    String process = "icon-process";
    String product = "icon-product";
    String profit = "icon-profit";
    String pull_down = "icon-pull-down";
    String purchase_order = "icon-purchase-order";
    String purse = "icon-purse";
    String qr_code = "icon-qr-code";
    String questions = "icon-questions";
    String ratings = "icon-ratings";
    String read_message = "icon-read-message";
    String read = "icon-read";
    String real_estate = "icon-real-estate";
    String receipt = "icon-receipt";
    String receive_cash = "icon-receive-cash";
    String redo = "icon-redo";
    String refund = "icon-refund";
    String registered_trademark = "icon-registered-trademark";
    String reply_arrow = "icon-reply-arrow";
    String reply = "icon-reply";
    String reset = "icon-reset";
    String return_purchase = "icon-return-purchase";
    /**
     * "return" is a Java keyword; the resource name is "icon-return" with no digit.
     */
    String return1 = "icon-return";
    String right_arrow = "icon-right-arrow";
    String right = "icon-right";
    String rotate_left = "icon-rotate-left";
    String rotate_right = "icon-rotate-right";
    String ruler = "icon-ruler";
    String rules = "icon-rules";
    String sale = "icon-sale";
    String save_archive = "icon-save-archive";
    String schedule = "icon-schedule";
    String screenshot = "icon-screenshot";
    String secure_cloud = "icon-secure-cloud";
    String select_all = "icon-select-all";
    String sell = "icon-sell";
    String send = "icon-send";
    String shipped = "icon-shipped";
    String shop = "icon-shop";
    String shopping_bag = "icon-shopping-bag";
    String shopping_cart = "icon-shopping-cart";
    String sigma = "icon-sigma";
    String sign_up = "icon-sign-up";
    String slave = "icon-slave";
    String slider = "icon-slider";
    String sort_down = "icon-sort-down";
    String sort_up = "icon-sort-up";
    String sql = "icon-sql";
    String start = "icon-start";
    String statistics = "icon-statistics";
    String stop_sign = "icon-stop-sign";
    String structural = "icon-structural";
    String study = "icon-study";
    String sunlight = "icon-sunlight";
    String supplier = "icon-supplier";
    String survey = "icon-survey";
    String tax = "icon-tax";
    String temperature_sensitive = "icon-temperature-sensitive";
    String term = "icon-term";
    String this_way_up = "icon-this-way-up";
    String thumbnails = "icon-thumbnails";
    String ticket = "icon-ticket";
    String timeline = "icon-timeline";
    String todo_list = "icon-todo-list";
    String transaction = "icon-transaction";
    String trash = "icon-trash";
    String trolley = "icon-trolley";
    String truck = "icon-truck";
    String two_tickets = "icon-two-tickets";
    String txt = "icon-txt";
    String undo = "icon-undo";
    String unit = "icon-unit";
    String up_down_arrow = "icon-up-down-arrow";
    String up_left = "icon-up-left";
    String up_right = "icon-up-right";
    String up = "icon-up";
    String urgent_message = "icon-urgent-message";
    String us_dollar = "icon-us-dollar";
    String user_folder = "icon-user-folder";
    String video_file = "icon-video-file";
    String view = "icon-view";
    String vip = "icon-vip";
    String visa = "icon-visa";
    String wallet = "icon-wallet";
    String warehouse = "icon-warehouse";
    String workflow = "icon-workflow";
    String xlarge_icons = "icon-xlarge-icons";
    String xls = "icon-xls";
    String zip = "icon-zip";
  
    /**
     * Maps a key of the form name_size to its rendered icon. Entries are only ever added, so each
     * distinct name and size pair stays in memory for the life of this instance.
     */
    HashMap<String, ImageIcon> hmIcons = new HashMap<String, ImageIcon>();
    /**
     * Shared instance that stays null until the first getInstance call.
     */
    private static Icons8 one;
    /**
     * Builds the instance on the first call and returns that same object on every later call, as
     * long as nothing else assigns the field.
     */
    public static Icons8 getInstance(){ if (one == null) one = new Icons8(); return one; }
      
  /**
   * Opens a bundled SVG by its base name, such as "icon-copy". The caller owns the returned stream
   * and must close it. A missing resource becomes an IOException carrying the full relative path,
   * which getIconAsNeeded catches and logs.
   */
  public InputStream getResourceAsStream(String name) throws IOException {
    // Class.getResource resolves a relative name against this class's package, so "icon-copy" is
    // looked up as valdetor/swing/images/icons8/icon-copy.svg on the classpath.
    name = "icons8/" + name + ".svg";
    // Uses the runtime class, so the relative name resolves against that class's package.
    Class cl = this.getClass();
    URL url = cl.getResource(name);
    // getResource reports a missing resource by returning null rather than throwing, hence this
    // explicit check.
    if (url == null) throw new IOException("File not found: " + name);
    return url.openStream();
  }
  /**
   * Returns an icon nSizeNeeded pixels wide and high, or null if it could not be produced. An
   * "o5:" name goes to o5 unchanged, prefix included, and never enters this cache. A null name
   * throws NullPointerException at startsWith, outside the try, so nothing logs it. Example: (24,
   * "icon-copy") uses key "icon-copy_24", and a later request at 32 renders and stores a separate
   * "icon-copy_32".
   */
  public ImageIcon getIconAsNeeded(int nSizeNeeded, String name){
      // Names prefixed with "o5:" belong to the o5 icon set
      if (name.startsWith("o5:"))
              return valdetor.swing.images.o5.getInstance().getIconAsNeeded(nSizeNeeded, name);
      // Rendered icons are cached per name and size
      String strIconAsNeeded = name + "_" + nSizeNeeded;
      // A miss covers both names never asked for and earlier attempts that failed, because
      // failures are never stored.
      ImageIcon ii = hmIcons.get(strIconAsNeeded);
      if (ii==null){
                try {        
                   // A new transcoder on each render keeps hints from one size out of another.
                   PNGTranscoder transcoder = new PNGTranscoder();
                   // Width and height get the same value, so the PNG is nSizeNeeded by nSizeNeeded
                   // pixels. The int is cast to float because these hints take Float values.
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_WIDTH, (float) nSizeNeeded);
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_HEIGHT, (float) nSizeNeeded);
                   // White with alpha 0 as the background, so anything the SVG leaves unpainted
                   // stays transparent.
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_BACKGROUND_COLOR, new Color(255, 255, 255, 0));
                   // Writes fully transparent pixels as transparent white rather than transparent
                   // black.
                   transcoder.addTranscodingHint(PNGTranscoder.KEY_FORCE_TRANSPARENT_WHITE, Boolean.TRUE);
                   // An unknown name throws here and jumps to the catch before any temporary file
                   // exists.
                   InputStream is = getResourceAsStream(name);
                   TranscoderInput in = new TranscoderInput(is);
                   // The PNG goes to a temporary file first and is read back as bytes, because
                   // ImageIcon is built from a byte array.
                   File fileTemp = TempFile.createTempFile("SVG_CONVERT");
                   FileOutputStream fos = new FileOutputStream(fileTemp);
                   TranscoderOutput out = new TranscoderOutput(fos);
                   // Renders the SVG and encodes it as PNG into the file stream. Malformed SVG
                   // surfaces here as a transcoder exception.
                   transcoder.transcode(in, out);
                   // Closing the file stream before reading the file back ensures that every PNG
                   // byte written through it is in the file.
                   fos.close();
                   is.close();
                   byte[] bytes = RWFile.readBytes(fileTemp);
                   // Removes the temporary file once its bytes are in memory; the boolean result
                   // of delete is not checked.
                   fileTemp.delete();
                   // Decodes the PNG bytes into the image the icon wraps.
                   ii = new ImageIcon(bytes);
                   // Reached only after every earlier step succeeded, so only fully built icons
                   // are cached.
                   hmIcons.put(strIconAsNeeded, ii);
               }
               catch(Exception ex){
                   // Any failure in lookup, transcoding or file I/O is passed to Debug's log and
                   // goes no further. ii stays null, so the caller gets null and nothing is
                   // cached.
                   Debug.getInstance().log(ex);
               }      
      }
      // Either the cached icon, the one just rendered, or null after a failure.
      return ii;
  }
  /**
   * Static shortcut through the shared instance, so every caller shares one cache. For example,
   * getIcon(16, "icon-save-archive") renders once and then returns the same ImageIcon object on
   * every later call.
   */
  public static ImageIcon getIcon(int nSize, String name){
      return (Icons8.getInstance().getIconAsNeeded(nSize, name));
  }
}
