/*
 * Gathers the app's fixed strings and codes: base addresses, endpoint templates, request parameter
 * keys, preference keys, request type codes, SMS command templates, and enums that map bill
 * operator codes to field labels. Endpoint templates carry placeholders, either braced like
 * {agent_id} or angled like <mobile_number>, and the matching tokens are separate constants here,
 * so callers fill a template with String.replace before sending. Most endpoints are built by
 * concatenating a base constant with a path, so editing a base moves every endpoint built on it.
 * The enums resolve an incoming code to a constant through chained equality checks, falling back
 * to DEFAULT, or to null for INSTANT_SERVICE_TYPE.
 */
package com.prilanor.rocketagentapp.utils;

/**
 * Holds only static members and nested enums, so nothing here needs an instance.
 */
public class Constants {
    /**
     * Main base; most endpoint constants below are this value plus a path, and being compile-time
     * constants they are folded into callers at compile time.
     */
    public static final String URL_RNPINT = "https://api.backend.example/internal/v1";
    /**
     * Private base used only inside this class, for the AEPS, ledger and settlement endpoints
     * whose paths start with /{agent_id}.
     */
    private static final String URL_RNPINT_AEPS = "https://api.backend.example/internal/aeps/v2";
    /**
     * Private base for MPOS_CHARGES and MPOS_REPORT, which carry no agent placeholder.
     */
    private static final String MPOS_URL = "https://api.backend.example/internal/mpos/v1";

    /**
     * Equals the bare main base, with no path and no trailing query separator.
     */
    public static final String FORGOT_PASSWORD=   URL_RNPINT;
    /**
     * The trailing "?" lets callers append query parameters directly; most endpoint templates
     * below end the same way.
     */
    public static final String OTP_VERFIED= URL_RNPINT+"/agent/mobile/forget/password"+  "?";
    public static final String PASSWORD_UPDATE= URL_RNPINT+"/agent/mobile/forget/password/otp"+  "?";
    /**
     * The path holds the bare word txn_id rather than a braced or angled token, the same text as
     * KEY_TRANSACTION_ID.
     */
    public static final String COMPLAIN_URL= URL_RNPINT +"/complaints/agent/txn_id"+ "?";
/**
 * Contains {agent_id}, so it must go through a replace with KEY_REPLACE_AGENT_ID first, or the
 * braces reach the request as literal text.
 */
public static final String NOTE=URL_RNPINT+"/agent/{agent_id}/settlement/notes?";

    /**
     * Preference store name; the PREFS_ strings below are all different, so no two of them address
     * the same entry.
     */
    public static final String SHARED_PREF_NAME = "rnp.agent.sharedprefs";

    /*----------------------------------------------------------------------------------------------------------
       SHARED PREFERENCE CONSTANTS
       ---------------------------------------------------------------------------------------------------------*/

    public static final String PREFS_LOGIN_RESPONSE = "prefs.login.response";
    public static final String PREFS_OPERATOR_RESPONSE = "prefs.operator.response";
    public static final String PREFS_RECHARGE_HISTORY_RESPONSE = "prefs.recharge.history.response";
    /**
     * The DMT and DMR customer keys use different strings, so values saved for one flow never
     * overwrite the other's.
     */
    public static final String PREFS_DMT_CUSTOMER_MOBILE = "prefs.dmt.customer.mobile";
    public static final String PREFS_DMT_CUSTOMER_NAME = "prefs.dmt.customer.name";
    public static final String PREFS_DMT_CUSTOMER_ID = "prefs.dmt.customer.id";
    public static final String PREFS_DMR_CUSTOMER_NAME = "prefs.dmr.customer.name";
    public static final String PREFS_DMR_CUSTOMER_MOBILE = "prefs.dmr.customer.mobile";
    public static final String PREFS_AGENT_LIST = "prefs.agent.list";
    public static final String PREFS_APP_INIT = "prefs.app.init";
    public static final String PREFS_WL_DETAILS = "prefs.white.label.details";
    public static final String PREFS_OFFLINE_OPERATORS="prefs.offline.operators";

    /*----------------------------------------------------------------------------------------------------------
       GENERAL CONSTANTS
       ---------------------------------------------------------------------------------------------------------*/

    public static final String KEY_REPLACE_AGENT_ID = "{agent_id}";
    /**
     * Token for every URL_DIST_ template except URL_DIST_LOGIN, which is keyed by {user_name}.
     */
    public static final String KEY_REPLACE_DIST_ID = "{distributor_id}";
    /**
     * Appears only in URL_AGENT_LOGIN and URL_DIST_LOGIN, the two templates not keyed by an id.
     */
    public static final String KEY_REPLACE_USERNAME = "{user_name}";
    public static final String KEY_REPLACE_EMAIL = "{email}";
    /**
     * Appears only in URL_DIST_UPDATE_AGENT_BALANCE_REQUEST, next to {distributor_id}, so both
     * tokens must be replaced there.
     */
    public static final String KEY_REPLACE_REQUEST_ID = "{request_id}";

    /**
     * Same text as KEY_DMR_CUSTOMER_MOBILE; it lacks the angle brackets of DMR_REPLACE_MOBILE, so
     * it cannot stand in for that token when filling templates.
     */
    public static final String KEY_MOBILE_NUMBER = "mobile_number";

    public static final String KEY_DIST_ID = "distributor_id";
    public static final String KEY_DOMAIN = "domain";
    /**
     * URL_WL_DETAILS writes the same domain into its query by hand, so changing this constant
     * alone leaves that URL as it is.
     */
    public static final String CLIENT_DOMAIN = "www.client.example";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NEW_PASSWORD = "new_password";
    public static final String KEY_STATUS = "status";
    public static final String KEY_KEY = "key";
    public static final String KEY_NUMBER = "number";
    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_STD_CODE = "std_code";
    public static final String KEY_AGENT_ID = "agent_id";
    public static final String KEY_OTP = "otp";
    /**
     * KEY_FROM and KEY_TO have the same text as KEY_RECH_DATE_FROM and KEY_RECH_DATE_TO, so either
     * pair yields the same parameter names.
     */
    public static final String KEY_FROM = "from";
    public static final String KEY_TO = "to";
    public static final String KEY_LLC = "llc";
    public static final String KEY_REMARK = "remark";
    public static final String KEY_STATE = "state";
    public static final String KEY_CITY = "city";
    public static final String KEY_EMAIL="email";
    public static final String KEY_TO_AGENT="toAgent";


    /**
     * Same text as KEY_DMR_MOBILE, SERVICE_RECHARGE_MOBILE and BBPS_REPLACE_MOBILE.
     */
    public static final String KEY_MOBILE = "mobile";

    /*----------------------------------------------------------------------------------------------------------
       URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_WL_DETAILS=URL_RNPINT+ "/client/support/information?domain=www.client.example";
    public static final String URL_GET_OPERATORS =URL_RNPINT+ "/operators?";



    /*----------------------------------------------------------------------------------------------------------
       AGENT URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_AGENT_LOGIN = URL_RNPINT+"/agent/{user_name}/knock?";
    public static final String URL_AGENT_LOGIN_VERIFY = URL_RNPINT+"/agent/{agent_id}/confirm?";
    public static final String URL_AGENT_GET_BALANCE = URL_RNPINT +"/agent/{agent_id}/balance?";
    public static final String URL_AGENT_REQUEST_BALANCE = URL_RNPINT+"/agent/{agent_id}/request/balance?";

    public static final String URL_AGENT_TRANSFER_BALANCE = URL_RNPINT +"/agent/{agent_id}/transferAmount?";
    public static final String URL_AGENT_REQUEST_PASSWORD = URL_RNPINT +"/agent/{agent_id}/request/password?";


    /*----------------------------------------------------------------------------------------------------------
       DISTRIBUTOR URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_DIST_LOGIN = URL_RNPINT +"/distributor/{user_name}/knock?";
    /**
     * This and the remaining distributor URLs spell out the full base as literal text, so editing
     * URL_RNPINT does not change them.
     */
    public static final String URL_DIST_LOGIN_VERIFY = "https://api.backend.example/internal/v1/distributor/{distributor_id}/confirm?";
    public static final String URL_DIST_GET_BALANCE = "https://api.backend.example/internal/v1/distributor/{distributor_id}/balance?";
    public static final String URL_DIST_AGENTS = "https://api.backend.example/internal/v1/distributor/{distributor_id}/agents?";
    public static final String URL_DIST_AGENT_BALANCE_REQUESTS = "https://api.backend.example/internal/v1/distributor/{distributor_id}/requests?";
    public static final String URL_DIST_REQUEST_BALANCE = "https://api.backend.example/internal/v1/distributor/{distributor_id}/request/balance?";
    public static final String URL_DIST_REQUEST_PASSWORD = "https://api.backend.example/internal/v1/distributor/{distributor_id}/request/password?";
    public static final String URL_DIST_PUSH_BALANCE = "https://api.backend.example/internal/v1/distributor/{distributor_id}/pushBalance?";
    /**
     * Needs two replacements, {distributor_id} and {request_id}, before use.
     */
    public static final String URL_DIST_UPDATE_AGENT_BALANCE_REQUEST = "https://api.backend.example/internal/v1/distributor/{distributor_id}/requests/{request_id}?";


    /*----------------------------------------------------------------------------------------------------------
       RECHARGE URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_RECHARGE = URL_RNPINT+"/recharge?";
    /**
     * Uses the angled token <mobile_number>, filled with DMR_REPLACE_MOBILE; e.g.
     * replace(DMR_REPLACE_MOBILE, "12345") gives the main base followed by
     * "/operators/mobile/12345".
     */
    public static final String URL_FIND_OPERATOR = URL_RNPINT+"/operators/mobile/<mobile_number>";
    /**
     * The path holds the bare word operator_code, the same text as KEY_OPCODE, and ends without
     * "?".
     */
    public static final String URL_FIND_PLANS = URL_RNPINT+ "/operators/operator_code/plans";
    /**
     * Parameter names for instant bill requests; several share their text with keys elsewhere:
     * ELEX_CITY with KEY_CITY, ACCOUNT with KEY_DMT_ACCOUNT, DTH_PIN_CODE with KEY_PINCODE, AMOUNT
     * with KEY_AMOUNT.
     */
    public static final String KEY_INSTANT_INTERNAL_SPNAME = "spname";
    public static final String KEY_INSTANT_INTERNAL_SPKEY = "spkey";
    /**
     * The billing unit and processing cycle keys match in wording the optional1 and optional2
     * labels of ELECTRICITY.MDE.
     */
    public static final String KEY_INSTANT_INTERNAL_ELEX_BILLING_UNIT = "billUnit";
    public static final String KEY_INSTANT_INTERNAL_ELEX_PROCESSING_CYCLE = "procCycle";
    public static final String KEY_INSTANT_INTERNAL_ELEX_CITY = "city";
    /**
     * Matches in wording the optional1 label of GAS.MMG.
     */
    public static final String KEY_INSTANT_INTERNAL_GAS_BILL_GROUP_NUMBER = "billGroup";
    /**
     * Matches in wording the optional1 label of ELECTRICITY.REE.
     */
    public static final String KEY_INSTANT_INTERNAL_ELEX_CYCLE_NUMBER = "cycleNumber";
    public static final String KEY_INSTANT_INTERNAL_ACCOUNT = "account";
    public static final String KEY_INSTANT_INTERNAL_DTH_CUSTOMER_NAME = "name";
    public static final String KEY_INSTANT_INTERNAL_DTH_STB_NAME = "dthType";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_KEY = "packageKey";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_NAME = "packageName";
    public static final String KEY_INSTANT_INTERNAL_DTH_PACKAGE_DESC = "packageDesc";
    public static final String KEY_INSTANT_INTERNAL_DTH_PIN_CODE = "pincode";
    public static final String KEY_INSTANT_INTERNAL_DTH_ADDRESS = "address";
    public static final String KEY_INSTANT_INTERNAL_DOB = "dob";
    public static final String KEY_INSTANT_INTERNAL_AMOUNT = "amount";
    public static final String KEY_INSTANT_INTERNAL_SERVICE_TYPE = "type";


    /*----------------------------------------------------------------------------------------------------------
       DMT URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_DMT = URL_RNPINT+"/idmt";
    public static final String URL_DMT_BANKS = URL_RNPINT+"/idmt/banks";
    /**
     * Fill <mobile_number> with DMR_REPLACE_MOBILE; the DMT and DMR templates share that token.
     */
    public static final String URL_DMT_REMITTER = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters";
    /**
     * Also needs <remitter_id>, filled with IDMT_REPLACE_REM_ID.
     */
    public static final String URL_DMT_REMITTER_VERIFY = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters/<remitter_id>";
    /**
     * Needs two replacements, <mobile_number> and <remitter_mobile> (DMT_REPLACE_REMITTER_MOBILE);
     * e.g. 111 and 222 give ".../idmt/csp/111/remitters/222/beneficiaries".
     */
    public static final String URL_DMT_BENEFICIARIES = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries";
    /**
     * Adds <bene_id> (DMT_REPLACE_BENE_ID) to the two tokens of URL_DMT_BENEFICIARIES, so three
     * replacements are needed, and the same holds for the OTP template below.
     */
    public static final String URL_DMT_BENEFICIARY_VERIFY = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries/<bene_id>";
    public static final String URL_DMT_BENEFICIARY_OTP = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters/<remitter_mobile>/beneficiaries/<bene_id>/otp";
    /**
     * No placeholders; the transaction and verification endpoints can be used as written.
     */
    public static final String URL_DMT_TRANS = URL_RNPINT+"/idmt/transactions";
    public static final String URL_DMT_ACC_VERIFICATION = URL_RNPINT+"/idmt/account_verification";
    public static final String URL_DMT_REMITTER_DETAILS = URL_RNPINT+"/idmt/csp/<mobile_number>/remitters/<remitter_mobile>";

    /**
     * Some DMT keys are run-together words without underscores, and KEY_DMT_ACCOUNT and
     * KEY_DMT_ACCOUNT_NUMBER are different parameter names.
     */
    public static final String KEY_DMT_BENEFICIARY_ID = "beneficiaryid";
    public static final String KEY_DMT_REMITTER_MOBILE = "remittermobile";
    public static final String KEY_DMT_REMITTER_ID = "remitterid";
    public static final String KEY_DMT_MODE = "mode";
    public static final String KEY_DMT_ACCOUNT = "account";
    public static final String KEY_DMT_ACCOUNT_NUMBER = "account_number";
    public static final String KEY_DMT_BANK = "bank";

    /*----------------------------------------------------------------------------------------------------------
        DMR URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_DMR_CUSTOMER = URL_RNPINT+"/dmr/{agent_id}/customers/";
    public static final String URL_DMR_KYC = URL_RNPINT+"/dmr/{agent_id}/kyc";
    /**
     * Mixes both token styles, so it needs KEY_REPLACE_AGENT_ID and DMR_REPLACE_MOBILE.
     */
    public static final String URL_DMR_CUSTOMER_KYC = URL_RNPINT+"/dmr/{agent_id}/customers/<mobile_number>/kyc";
    public static final String URL_DMR_PAYEE = URL_RNPINT+"/dmr/{agent_id}/payees";
    public static final String URL_DMR_TRANSACTION = URL_RNPINT+"/dmr/txns";
    public static final String URL_DMR_TRANSACTION_SPLIT = URL_RNPINT+"/dmr/txns/split";
    /**
     * Fill <trans_id> with DMR_REPLACE_TRANS_ID; the refund OTP template below uses the same
     * token.
     */
    public static final String URL_DMR_REFUND = URL_RNPINT+"/dmr/<trans_id>/refund";
    public static final String URL_DMR_REFUND_OTP = URL_RNPINT+"/dmr/<trans_id>/refund/otp";
    /**
     * Fill <acc_no> with DMR_REPLACE_ACC_NO.
     */
    public static final String URL_DMR_ACC_INFO=URL_RNPINT+"/dmr/accounts/<acc_no>";
    public static final String URL_DMR_BANKS =URL_RNPINT+"/dmr/banks";
    /**
     * Fill <bank_code> with DMR_REPLACE_BANK_CODE.
     */
    public static final String URL_DMR_BANK_DETAIL =URL_RNPINT+"/dmr/banks/<bank_code>";

    public static final String KEY_DMR_PAYEE = "payee";
    public static final String KEY_DMR_MOBILE = "mobile";
    public static final String KEY_DMR_BANK_CODE = "bank_code";
    /**
     * The photo, file and file-name keys come in value and name pairs, e.g. file1 with filename1.
     */
    public static final String KEY_DMR_ID_CUSTOMER_PHOTO = "customer_photo";
    public static final String KEY_DMR_ID_CUSTOMER_PHOTO_NAME = "customer_photo_name";
    public static final String KEY_DMR_ID_TYPE = "id_type";
    public static final String KEY_DMR_ID_PROOF = "id_proof";
    public static final String KEY_DMR_ID_FILE_1 = "file1";
    public static final String KEY_DMR_ID_FILE_NAME_1 = "filename1";
    public static final String KEY_DMR_ID_FILE_2 = "file2";
    public static final String KEY_DMR_ID_FILE_NAME_2 = "filename2";
    public static final String KEY_DMR_TRANS_AMOUNT = "trans_amount";
    public static final String KEY_DMR_PAYMENT_MODE = "payment_mode";
    public static final String KEY_DMR_CLIENT_REF_ID = "client_ref_id";
    /**
     * Same text as KEY_MOBILE_NUMBER.
     */
    public static final String KEY_DMR_CUSTOMER_MOBILE = "mobile_number";
    public static final String KEY_DMR_CUSTOMER_NAME = "name";
    public static final String KEY_DMR_PINCODE = "pincode";
    public static final String KEY_DMR_STATE = "state";
    public static final String KEY_DMR_CUSTOMER_LAST_NAME = "last_name";
    public static final String KEY_DMR_UPDATE = "update_dmr";
    /**
     * Unlike the KEY_ constants around it, this holds a value to compare with rather than a field
     * name.
     */
    public static final String VAL_INSTANT_RESP_SUCCESS = "TXN";

    /**
     * Differs from KEY_IFSC_CODE, so the DMR flow and the bank-detail form send different
     * parameter names.
     */
    public static final String KEY_DMR_IFSC = "ifsc";

    /*----------------------------------------------------------------------------------------------------------
        AEPS URLs
       ---------------------------------------------------------------------------------------------------------*/

    public static final String AEPS_URL = URL_RNPINT+"/agent/{agent_id}/aepsInfo";
    /**
     * This and the AEPS_, LASER_ and SETTLEMENT_ URLs begin with /{agent_id} right after the AEPS
     * base, so KEY_REPLACE_AGENT_ID fills them.
     */
    public static final String AEPS_NEFT_REQUEST = URL_RNPINT_AEPS + "/{agent_id}/request/notify?";
    public static final String AEPS2_NEFT_REQUEST = URL_RNPINT_AEPS + "/{agent_id}/request/notify_aeps2?";
    public static final String AEPS_BANK_DETAILS = URL_RNPINT_AEPS + "/{agent_id}/bank/details?";
    /**
     * Each ledger and balance endpoint has an aeps2 twin that differs only by a path suffix.
     */
    public static final String	LASER_REPORT	=	URL_RNPINT_AEPS +"/{agent_id}/wallet/ledger?";
    public static final String	LASER_AEPS_REPORT	=	URL_RNPINT_AEPS + "/{agent_id}/wallet/ledger_aeps2?";
    public static final String	SETTLEMENT_REPORT	=	URL_RNPINT_AEPS + "/{agent_id}/settlement/ledger?";
    /**
     * MPOS URLs need no replacement before use.
     */
    public static final String	MPOS_CHARGES	=	MPOS_URL + "/charges?";
    public static final String	MPOS_REPORT	=	MPOS_URL +"/report?";
    public static final String	AEPS_UPDATE_BANK_DETAILS	=	URL_RNPINT_AEPS + "/{agent_id}/update/details?";
    public static final String AEPS_BALANCE = URL_RNPINT_AEPS + "/{agent_id}/balance?";
    public static final String AEPS2_BALANCE = URL_RNPINT_AEPS + "/{agent_id}/balance_aeps2?";
    public static final String AEPS2_TRANSFER_BALANCE = URL_RNPINT_AEPS + "/{agent_id}/transfer/balance_aeps2?";
    public static final String AEPS2_MOVE_TO_BANK = URL_RNPINT_AEPS + "/{agent_id}/bank/txn_aeps2?";



    /**
     * Integer codes outside the k type codes below; none of those uses 625 or 626.
     */
    public static final int AEPS_REQUEST_CODE = 625;
    public static final int AEPS_TRANSACTION_LIST = 626;

    public static final String	AEPS_TRANSFER_BALANCE	=	URL_RNPINT_AEPS + "/{agent_id}/transfer/balance?";

    /**
     * Fixed file names; they share the .jpeg extension.
     */
    public static final String NAME_ID_PROOF_FILE = "Id_Proof.jpeg";
    public static final String NAME_DP_FILE = "Display_Pic.jpeg";




    /*----------------------------------------------------------------------------------------------------------
       RECH_TYPE CONSTANTS
       ---------------------------------------------------------------------------------------------------------*/

    public static final String SERVICE_RECHARGE_MOBILE = "mobile";
    public static final String SERVICE_RECHARGE_DTH = "dth";
    public static final String SERVICE_RECHARGE_DATA = "data";
    public static final String SERVICE_RECHARGE_LANDLINE = "landline";
    public static final String SERVICE_RECHARGE_POSTPAID = "postpaid";

    /**
     * camelCase values, unlike the lower-case single words above.
     */
    public static final String SERVICE_DTH_CONN = "dthConnection";
    public static final String SERVICE_INSURANCE = "insurance";
    public static final String SERVICE_FLIGHTS = "flights";
    public static final String SERVICE_UTILITY_BILL = "utility";

    public static final String DUMMY_PWD = "";
    public static final String DUMMY_EMAIL = "";


    /*----------------------------------------------------------------------------------------------------------
       BBPS CONSTANTS
       ---------------------------------------------------------------------------------------------------------*/

    public static final String URL_BBPS = URL_RNPINT+"/bbps/data?";
    /**
     * Needs {agent_id} filled.
     */
    public static final String URL_BBPS_BBPSRESPONSE= URL_RNPINT+ "/agent/{agent_id}/bbpsInfo?";
    /**
     * BBPS templates hold bare words as tokens (biller_id, mobile, amount, complaint_id), so
     * String.replace also hits the same word inside an already substituted value; e.g. a biller id
     * containing "amount" would be changed by a later amount replacement.
     */
    public static final String URL_BBPS_BILLERS = URL_RNPINT+ "/bbps/billers/biller_id?";
    public static final String URL_ROCKET_BBPS = URL_RNPINT+ "/bbps";
    public static final String URL_BBPS_BILL_FETCH = URL_RNPINT +"/bbps/billers/biller_id/mobile?";
    /**
     * Three bare-word tokens; the path words biller_id, mobile and amount each occur once here.
     */
    public static final String URL_BBPS_BILL_PAY = URL_RNPINT+"/bbps/billers/biller_id/mobile/amount?";
    public static final String URL_BBPS_BILL_PAY_QUICK = URL_RNPINT+"/bbps/billers/quick/biller_id/mobile/amount?";
    /**
     * Fill with BBPS_REPLACE_COMPLAINT_ID.
     */
    public static final String URL_BBPS_COMPLAINT_TRACK = URL_RNPINT +"/bbps/complaints/complaint_id?";

    /**
     * BBPS_REPLACE_BILLER_ID and BBPS_REPLACE_COMPLAINT_ID share their text with
     * BBPS_KEY_BILLER_ID and BBPS_KEY_COMPLAINT_ID, so one string serves as both token and
     * parameter key.
     */
    public static final String BBPS_REPLACE_BILLER_ID = "biller_id";
    public static final String BBPS_REPLACE_MOBILE = "mobile";
    public static final String BBPS_REPLACE_AMOUNT = "amount";
    public static final String BBPS_REPLACE_COMPLAINT_ID = "complaint_id";


    /**
     * Parameter keys in mixed styles, camelCase and snake_case, sent as written.
     */
    public static final String BBPS_KEY_VERSION = "ver";
    public static final String BBPS_KEY_INST_ID = "instituteId";
    public static final String BBPS_KEY_COMPLAINT_TYPE = "complaint_type";
    public static final String BBPS_KEY_ACCESS_CODE = "accessCode";
    public static final String BBPS_KEY_REQUEST_ID = "requestId";
    public static final String BBPS_KEY_TRANS_REF_ID = "trans_ref_id";
    public static final String BBPS_KEY_BILLER_ID = "biller_id";
    public static final String BBPS_KEY_COMPLAINT_ID = "complaint_id";
    public static final String BBPS_KEY_ENCRYPTED_REQUEST = "encRequest";

    /*----------------------------------------------------------------------------------------------------------
       TYPES
       ---------------------------------------------------------------------------------------------------------*/

    public static final int KPaymentHistory =231;
    public static final int kOperators = 121;
    public static final int kBalanceRequest = 131;
    public static final int kGetBalance = 161;
    public static final int kRecharge = 141;
    public static final int kRechargeHistory =  151;

    public static final int kDthConnList = 		171;
    public static final int kDthConnNew = 		181;
    public static final int kDthConnHistory = 	191;

    public static final int kInsuranceList = 	201;
    public static final int kInsuranceNew = 	211;
    public static final int kInsuranceHistory = 221;

    public static final int kGasList = 241;
    public static final int kGasNew = 251;

    public static final int kElectricityList = 261;
    public static final int kElectricityNew = 271;
    public static final int kElectricityValidate = 281;
    public static final int kBBPSHistory = 292;

    public static final int kGasElexHistory = 291;

    public static final int kAgentKYC = 301;
    public static final int kCustomerStatus = 311;
    public static final int kCustomerAdd = 321;
    public static final int kDmrBanksList = 331;
    public static final int kDmrAccInfo = 341;
    public static final int kDmrPayeeList = 351;
    public static final int kDmrPayeeAdd = 361;

    public static final int kCustomerVerify = 371;
    public static final int kDmrTransferInitiate = 381;

    public static final int kDmrTransHistory = 401;

    public static final int kDmrBankDetails = 411;


    public static final int kCustomerKyc = 431;
    public static final int kVerifyAgentLogin = 421;
    public static final int kDmrRefundOTP = 461;
    public static final int kDmrRefundInitiate = 471;
    public static final int kRemitterDetails = 481;
    public static final int kRemitterAdd = 491;
    public static final int kDmtAccInfo = 501;
    public static final int kDmtBeneOtp = 511;

    public static final int kDmtBeneAdd = 521;
    public static final int kDmtBeneVerify = 531;
    public static final int kDmtTransferInitiate = 541;
    public static final int kDmtTransHistory = 551;

    public static final int kRemitterKyc = 561;
    public static final int kAgentList = 581;
    public static final int kAgentAdd = 591;

    public static final int kAgentBalanceRequests = 601;
    public static final int kAgentBalanceRequestUpdate = 602;
    public static final int kPushBalance = 603;

    public static final int kBalanceTransfer = 441;
    public static final int kChangePassword = 451;

    public static final int kWhiteLabelDetails = 604;
    public static final int kDistBalance = 605;

    public static final int kOperator = 620;

    public static final int kPlans = 621;

    public static final int kRemitterOtpVerify = 622;
    public static final int kDmtBanksList = 623;

    /**
     * Paired with MSG_UNKNOWN_ERROR.
     */
    public static final int CODE_UNKNOWN_ERROR = 5;
    public static final String MSG_UNKNOWN_ERROR="Please contact support!";


    /*----------------------------------------------------------------------------------------------------------
       SMS CONSTANTS
       ---------------------------------------------------------------------------------------------------------*/

    public static final String SMS_DEST = "9000000000";
    public static final String SMS_GET_BALANCE = "SEND BALANCE";
    public static final String SMS_GENERATE_PIN = "SEND PIN";
    /**
     * Four angled tokens filled with the SMS_REPLACE_ constants; e.g. 12345, X1, 100 and 9999 give
     * "SEND PAY 12345 X1 100 9999".
     */
    public static final String SMS_PAY = "SEND PAY <number> <opcode> <amount> <pin>";
    public static final String SMS_REPLACE_NUMBER = "<number>";
    public static final String SMS_REPLACE_OPCODE = "<opcode>";
    public static final String SMS_REPLACE_AMOUNT = "<amount>";
    public static final String SMS_REPLACE_PIN = "<pin>";
    /**
     * Same text as the bare operator_code segment in URL_FIND_PLANS.
     */
    public static final String KEY_OPCODE = "operator_code";

    public static final String DMR_REPLACE_BANK_CODE = "<bank_code>";
    public static final String DMR_REPLACE_TRANS_ID = "<trans_id>";
    /**
     * Shared by the DMR, DMT and operator lookup templates.
     */
    public static final String DMR_REPLACE_MOBILE = "<mobile_number>";
    public static final String DMR_REPLACE_OTP = "<otp>";

    /**
     * Fills <bene_id> in the DMT beneficiary templates.
     */
    public static final String DMT_REPLACE_BENE_ID = "<bene_id>";

    public static final String DMR_REPLACE_ACC_NO = "<acc_no>";
    public static final String DMR_REPLACE_IFSC = "<ifsc>";
    public static final String DMR_REPLACE_PAYEE_ID = "<payee_id>";

    /**
     * Fills <remitter_mobile> in the DMT beneficiary and remitter detail templates.
     */
    public static final String DMT_REPLACE_REMITTER_MOBILE = "<remitter_mobile>";
    /**
     * Fills <remitter_id> in URL_DMT_REMITTER_VERIFY.
     */
    public static final String IDMT_REPLACE_REM_ID	= "<remitter_id>";

    /**
     * Four labels, at indexes 0 to 3 in the order written.
     */
    public static String[] ARRAY_PAYMENT_REQUEST_MODE =
            {
                    "Cash Deposit",
                    "Cheque/DD",
                    "E-Transfer",
                    "NEFT/RTGS"
            };

    /**
     * Same text as KEY_DMR_PAYMENT_MODE.
     */
    public static final String KEY_PAYMENT_MODE = "payment_mode";
    public static final String KEY_DEPOSIT_LOCATION = "deposit_location";
    public static final String KEY_RECEIVING_BANK_NAME = "receiving_bank_name";
    public static final String KEY_REQUEST_DATE = "request_date";
    public static final String KEY_TRANSFER_TID = "transfer_tid";
    public static final String KEY_REQUEST_AMOUNT = "request_amount";

    /**
     * Keys for the cheque or DD details of a payment request.
     */
    public static final String KEY_DD_CHEQUE_DATE = "dd_cheque_date";
    public static final String KEY_DD_BANK_NAME = "dd_bank_name";
    public static final String KEY_DD_CHEQUE_NO = "dd_cheque_no";

    /**
     * All four payment endpoints end in "?" and need no replacement.
     */
    public static final String URL_PAYMENT_REQUESTS = URL_RNPINT+"/payment?";
    public static final String URL_PAYMENT_LIST = URL_RNPINT+"/payment/list?";
    public static final String URL_PAYMENT_NEW = URL_RNPINT+"/payment/new?";
    public static final String URL_PAYMENT_VALIDATION = URL_RNPINT +"/payment/validate?";

    /**
     * Built on the main base and ends in "/?".
     */
    public static final String	URL_AEPS_TRANSACTION=URL_RNPINT+"/user/txns/?";

    // Landline

    public static final String KEY_CUSTOMER_NUMBER = "cust_no";
    public static final String KEY_CUSTOMER_CA_NUMBER = "ca_no";
    public static final String KEY_CUSTOMER_ACC_NUMBER = "cust_acc";

    /**
     * Several keys repeat text used elsewhere: KEY_ACCOUNT_NUMBER as KEY_DMT_ACCOUNT_NUMBER,
     * KEY_LAST_NAME as KEY_DMR_CUSTOMER_LAST_NAME, KEY_PINCODE as KEY_DMR_PINCODE.
     */
    public static final String KEY_BANK_NAME = "bank_name";
    public static final String KEY_ACCOUNT_NAME = "account_name";
    public static final String KEY_ACCOUNT_NUMBER = "account_number";
    public static final String KEY_ACCOUNT_TYPE = "account_type";
    public static final String KEY_IFSC_CODE = "ifsc_code";
    public static final String KEY_SHOP_NAME = "shop_name";
    public static final String KEY_FIRST_NAME = "first_name";
    public static final String KEY_LAST_NAME = "last_name";
    public static final String KEY_PINCODE = "pincode";
    public static final String KEY_FORM_1 = "form_1";
    public static final String KEY_AGENT_SEARCH= "agent_search_key";
    public static final String KEY_CUST_ID = "custid";
    public static final String KEY_TRANSACTION_TYPE = "txn_type";
    public static final String KEY_TRANSACTION_ID = "txn_id";
    public static final String KEY_DEVICE_ID = "device_id";



    public static final String KEY_MSISDN = "msisdn";

    public static final String KEY_PLAN_CIRCLE = "circle";
    public static final String KEY_RECH_TYPE = "rech_type";
    /**
     * Same text as KEY_FROM and KEY_TO.
     */
    public static final String KEY_RECH_DATE_FROM ="from";
    public static final String KEY_RECH_DATE_TO ="to";



    /**
     * Each constant holds an operator code, a label for the main field and up to two optional
     * labels; only REE, TPE and MDE set optional1, and only MDE sets optional2.
     */
    public enum ELECTRICITY
    {

        REE(		"REE",		"Account Number",	"Cycle Number",	null),
        BRE(		"BRE",		"Customer Number",	null,			null),
        BYE(		"BYE",		"Customer Number",	null,			null),
        NDE(		"NDE",		"Customer Number",	null,			null),
        ARE(		"ARE",		"K Number",			null,			null),
        JRE(		"JRE",		"K Number",			null,			null),
        DRE(		"DRE",		"K Number",			null,			null),
        SAE(		"SAE",		"Service Number",	null,			null),
        TPE(		"TPE",		"Service Number",	"City",			null),
        DNE(		"DNE",		"Service Connection Number", null,	null),
        STE(		"STE",		"Service Number",	null,			null),
        IPE(		"IPE",		"",					null,			null),
        DHE(		"DHE",		"Account Number",	null,			null),
        JUE(		"JUE",		"Business Partner Number",	null,	null),
        MDE(		"MDE",		"Consumer Number",	"Billing Unit",	"Processing Cycle"),
        CWE(		"CWE",		"Consumer ID",		null,			null),
        CCE(		"CCE",		"BP Number", 		null,			null),
        TTE(		"TTE",		"Consumer Account Number", 		null,null),
        DEFAULT("",	"Consumer Number",	null,	null);

        /**
         * Public final fields set once in the constructor and read directly.
         */
        public final String type;
        public final String desc;
        public final String optional1;
        public final String optional2;

        ELECTRICITY(String type, String desc, String optional1, String optional2)
        {
            this.type = type;
            this.desc = desc;
            this.optional1 = optional1;
            this.optional2 = optional2;
        }

        /**
         * Compares the input with each constant's type through equals, top to bottom, and returns
         * the first match; since every type field is a non-null literal, a null input matches
         * nothing and yields DEFAULT. The match is case-sensitive: "MDE" gives MDE with optional1
         * "Billing Unit", while "mde" gives DEFAULT. A constant added to the enum but not to this
         * chain is never returned.
         */
        public static ELECTRICITY fromName(String type_string)
        {
            return
                    REE.type.equals(type_string) ? REE :
                            BRE.type.equals(type_string) ? BRE :
                                    BYE.type.equals(type_string) ? BYE :
                                            NDE.type.equals(type_string) ? NDE :
                                                    ARE.type.equals(type_string) ? ARE :
                                                            JRE.type.equals(type_string) ? JRE :
                                                                    DRE.type.equals(type_string) ? DRE :
                                                                            SAE.type.equals(type_string) ? SAE :
                                                                                    TPE.type.equals(type_string) ? TPE :
                                                                                            DNE.type.equals(type_string) ? DNE :
                                                                                                    STE.type.equals(type_string) ? STE :
                                                                                                            IPE.type.equals(type_string) ? IPE :
                                                                                                                    DHE.type.equals(type_string) ? DHE :
                                                                                                                            JUE.type.equals(type_string) ? JUE :
                                                                                                                                    MDE.type.equals(type_string) ? MDE :
                                                                                                                                            CWE.type.equals(type_string) ? CWE :
                                                                                                                                                    CCE.type.equals(type_string) ? CCE :
                                                                                                                                                            TTE.type.equals(type_string) ? TTE :
                                                                                                                                                            DEFAULT;
        }

    }



    /**
     * Each constant holds an operator code, a main field label and one optional label, which only
     * MMG sets.
     */
    public enum GAS
    {
        MMG(	"MMG",		"Account Number",	"Bill Group Number"),
        IPG(	"IPG",		"BP Number",		null),
        GJG(	"GJG",		"Customer Number",	null),
        GSG(	"GSG",		"Customer ID",		null),
        ADG(	"ADG",		"Customer ID",		null),
        DEFAULT("",		"Customer Number",	null);


        public final String type;
        public final String desc;
        public final String optional1;

        GAS(String type, String desc, String optional1)
        {
            this.type = type;
            this.desc = desc;
            this.optional1 = optional1;
        }

        /**
         * Same equals chain as ELECTRICITY.fromName: exact, case-sensitive match, with null or
         * unknown input giving DEFAULT.
         */
        public static GAS fromName(String type_string)
        {
            return
                    MMG.type.equals(type_string) ? MMG :
                            IPG.type.equals(type_string) ? IPG :
                                    GJG.type.equals(type_string) ? GJG :
                                            GSG.type.equals(type_string) ? GSG :
                                                    ADG.type.equals(type_string) ? ADG :
                                                            DEFAULT;
        }

    }

    /**
     * Keyed by an int code instead of a string, with the same label fields as ELECTRICITY.
     */
    public enum LANDLINE
    {
        BSNL(	86,		"BSNL",	"Account Number",	"LLI-LLC"),
        MTNL(	33,		"MTNL",	"CA Number",		null),
        /**
         * Code 0 has no constant of its own, so fromCode(0) reaches this entry through the
         * fall-through.
         */
        DEFAULT(0,	"-",	null,				null);

        public final int code;
        public final String desc;
        public final String optional1;
        public final String optional2;

        LANDLINE(int code, String desc, String optional1, String optional2)
        {
            this.code = code;
            this.desc = desc;
            this.optional1 = optional1;
            this.optional2 = optional2;
        }

        /**
         * Compares codes with ==; e.g. fromCode(33) returns the constant declared with 33, and any
         * code not listed returns DEFAULT.
         */
        public static LANDLINE fromCode(int code)
        {
            return
                    BSNL.code == code ? BSNL :
                            MTNL.code == code ? MTNL : DEFAULT;
        }

    }

    /**
     * Each constant maps to a type string that can differ from its name; GAS_ELEX holds two names
     * joined by a comma.
     */
    public enum INSTANT_SERVICE_TYPE
    {
        /**
         * The type text "CONNECTION" differs from the constant name, so Enum.valueOf("CONNECTION")
         * throws IllegalArgumentException; use fromName to look up by type.
         */
        DTH_CONNECTION("CONNECTION"),
        INSURANCE("INSURANCE"),
        ELECTRICITY("ELECTRICITY"),
        GAS("GAS"),
        GAS_ELEX("GAS,ELECTRICITY");

        public final String type;

        private INSTANT_SERVICE_TYPE(String type)
        {
            this.type = type;
        }

        /**
         * Unlike the other lookups, returns null when nothing matches, so callers must check the
         * result. Matching is exact: "GAS,ELECTRICITY" gives GAS_ELEX, "GAS" gives GAS, and
         * "ELECTRICITY,GAS" gives null. Inside this enum the simple names ELECTRICITY and GAS
         * refer to its own constants, not to the outer enums of the same names, because a variable
         * name takes precedence over a type name.
         */
        public static INSTANT_SERVICE_TYPE fromName(String type_string)
        {
            return
                    DTH_CONNECTION.type.equals(type_string) ? DTH_CONNECTION :
                            ELECTRICITY.type.equals(type_string) ? ELECTRICITY :
                                    INSURANCE.type.equals(type_string) ? INSURANCE :
                                            GAS.type.equals(type_string) ? GAS :
                                                    GAS_ELEX.type.equals(type_string) ? GAS_ELEX : null;
        }

    }

}
