package com.altevel.mall.umeng;

/**
 * A push message as the "body" extra carries it: {"body": {"custom": {"type": "100", "info": "..."}}}.
 * type says what the phone sent ("100" search, "101" invoice, "102" address, "103" after-sale);
 * info is that content as JSON text.
 */
public class MessageEntity {
    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body {
        private Custom custom;

        public Custom getCustom() {
            return custom;
        }

        public void setCustom(Custom custom) {
            this.custom = custom;
        }

        public static class Custom {
            private String type;
            private String info;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }
        }
    }
}
