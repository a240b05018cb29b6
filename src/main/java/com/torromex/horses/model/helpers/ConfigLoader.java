/*
 * Keeps the game configuration in an app-private JSON file and refreshes it from a server.
 * loadConfig is the entry point. getConfig makes sure a local file exists by copying a bundled
 * default, reads it, then fetches a small info document and compares its current version with the
 * local one. Only on a mismatch or an unreadable local copy does loadNewConfig download the full
 * configuration. The chosen config is kept in the gameConfig field, which saveConfigFile writes
 * back on a background thread, while loadGameConfigFromFile reads the saved file with no network
 * step.
 */
package com.torromex.horses.model.helpers;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torromex.horses.Application;
import com.torromex.horses.Common;
import com.torromex.horses.controller.activities.LoaderActivity;
import com.torromex.horses.model.GameConfig;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.NetworkManager;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {

    private static final String LOG_TAG = ConfigLoader.class.getSimpleName();

    /**
     * Keys read from the server's info JSON: the URL of the full config and its version string.
     */
    private static final String PARSER_CONFIGURATION_URL = "configuration";
    private static final String PARSER_CURRENT_VERSION = "current_version";

    /**
     * Saved config and the temporary file it is first written to, both in the app's private files
     * directory.
     */
    private static final String NAME_CONFIG_FILE = "com.torromex.horses-config.json";
    private static final String NAME_CONFIG_TEMP_FILE = "com.torromex.horses-config.tmp.json";
    /**
     * Asset copied in as the starting config when no saved file exists yet.
     */
    private static final String NAME_DEFAULT_CONFIG_ASSETS = "default_horse_config.json";

    /**
     * Latest config from the local file or the server; getConfig and loadConfig's callback set it,
     * and saveConfigFile writes it out.
     */
    private GameConfig gameConfig;

    private File configFile;

    private Context context;


    /**
     * Uses the application's base context, so the loader depends on no activity; the saved file's
     * path is fixed here once.
     */
    public ConfigLoader()
    {
        context = Application.getInstance().getBaseContext();
        configFile = new File(context.getFilesDir(), NAME_CONFIG_FILE);
    }

    /**
     * Maps the outcome to a loading code. A non-null config is stored, saved and reported as OK. A
     * null one, for instance when the info JSON cannot be parsed and no local copy was readable,
     * becomes LOADING_NO_INTERNET. Network and download failures go to onFail instead.
     */
    public void loadConfig(final Callback<LoaderActivity.LoadingCode> callback)
    {
        getConfig(new Callback<GameConfig>() {
            @Override
            public void onSuccess(GameConfig config) {
                if(config!=null) {
                    gameConfig = config;
                    saveConfigFile();

                    callback.onSuccess(LoaderActivity.LoadingCode.OK);
                }
                else callback.onSuccess(LoaderActivity.LoadingCode.LOADING_NO_INTERNET);
            }

            @Override
            public void onFail(Exception e) {
                callback.onFail(e);
            }
        });
    }

    private void getConfig(final Callback<GameConfig> callBack)
    {
        // A failed copy is only logged; the read below then fails too.
        if(!configFile.exists()){
            try {
                FileHelper.copyFileFromAssets(NAME_DEFAULT_CONFIG_ASSETS, configFile, context);
                Log.d(LOG_TAG, "Copy default config from assets is success");
            } catch (IOException e) {
                Log.e(LOG_TAG, "Copy default config from assets is failed", e);
            }
        }

        ObjectMapper mapper = Common.createMapper();

        // A read error leaves gameConfig unchanged, which on a fresh loader is still null, so the
        // version check below forces a download.
        try {
            gameConfig = mapper.readValue(configFile, GameConfig.class);
            Log.d(LOG_TAG, "Load config success");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Fail convert config to JSON", e);
        }

        NetworkManager networkManager = Manager.getInstance().getNetworkManager();
        // Fetches the info document with the config timeouts; every outcome of getConfig is
        // reported from inside this callback.
        networkManager.getResponseFromServer("http://config-host.example/config-info.json", NetworkManager.CONFIG_CONNECTION_TIMEOUT_MILLIS, NetworkManager.CONFIG_READ_TIMEOUT_MILLIS,  new Callback<String>() {
            @Override
            public void onSuccess(String info) {
                String currentVersion, urlConfigFile;
                try {
                    JSONObject infoConfig = new JSONObject(info);
                    // getString throws when a key is missing, so an info document lacking either
                    // key takes the fallback below.
                    currentVersion = infoConfig.getString(PARSER_CURRENT_VERSION);
                    urlConfigFile = infoConfig.getString(PARSER_CONFIGURATION_URL);
                } catch (JSONException e) {
                    Log.e(LOG_TAG, "Fail parsing config info");
                    // Falls back to whatever was read locally, possibly null, instead of failing.
                    callBack.onSuccess(gameConfig);
                    return;
                }

                // Without a readable local config, the server's one is loaded.
                if (gameConfig != null && gameConfig.getVersion().equals(currentVersion))
                    callBack.onSuccess(gameConfig);
                else
                    loadNewConfig(urlConfigFile, callBack);
            }

            @Override
            public void onFail(Exception e) {
                Log.e(LOG_TAG, "Fail download config info");
                // An unreachable info server is reported as an error rather than falling back to
                // the local copy, even when one was read.
                callBack.onFail(e);
            }
        });
    }

    /**
     * Downloads the full config from the URL named in the info document and parses it into a
     * GameConfig for the caller.
     */
    private void loadNewConfig(String configUrl, final Callback<GameConfig> callBack) {
        Manager.getInstance().getNetworkManager().getResponseFromServer(configUrl, NetworkManager.CONFIG_CONNECTION_TIMEOUT_MILLIS, NetworkManager.CONFIG_READ_TIMEOUT_MILLIS, new Callback<String>() {
            @Override
            public void onSuccess(String configJson) {
                ObjectMapper mapper = Common.createMapper();
                try {
                    JsonNode configNode = mapper.readTree(configJson);
                    // This local variable shadows the field; storing and saving happen in
                    // loadConfig's callback, not here.
                    GameConfig gameConfig = mapper.treeToValue(configNode, GameConfig.class);
                    callBack.onSuccess(gameConfig);

                    Log.d(LOG_TAG, "Success download new config from server");
                } catch (IOException e) {
                    e.printStackTrace();
                    // Malformed JSON goes to onFail, so the saved file on disk is left as it was.
                    callBack.onFail(e);
                }
            }

            @Override
            public void onFail(Exception e) {
                Log.e(LOG_TAG, "Fail download new config from server");
                callBack.onFail(e);
            }
        });
    }

    /**
     * Writes to the temporary file first and renames it over the saved one, so a write that throws
     * skips the rename and leaves the previous file intact.
     */
    private void saveConfigFile() {
        if (configFile != null && gameConfig != null) {

            final File configTempFile = new File(context.getFilesDir(), NAME_CONFIG_TEMP_FILE);

            // Runs off the caller's thread; the anonymous class reads the gameConfig field when
            // the thread runs, not when it is started.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ObjectMapper mapper = Common.createMapper();
                        mapper.writeValue(configTempFile, gameConfig);

                        configTempFile.renameTo(configFile);
                        Log.d(LOG_TAG, "Save config successful");
                    } catch (IOException e) {
                        Log.e(LOG_TAG, "Fail saving config", e);
                    }
                }
            }).start();
        }
    }

    /**
     * Static read of the same saved file, independent of any loader instance; returns null when
     * the file is absent or cannot be parsed.
     */
    public static GameConfig loadGameConfigFromFile()
    {
        File file = new File(Application.getInstance().getBaseContext().getFilesDir(), NAME_CONFIG_FILE);

        if(file.exists()){
            try {
                ObjectMapper mapper = Common.createMapper();
                GameConfig configGame = mapper.readValue(file, GameConfig.class);

                Log.d(LOG_TAG, "Load config from file successful");

                return configGame;
            } catch (IOException e) {
                Log.e(LOG_TAG, "Can't load config from file", e);
            }

        }

        return  null;
    }

}
